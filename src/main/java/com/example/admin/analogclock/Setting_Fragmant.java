/*
 * Shows the settings screen: tapping the clock style image opens ClockSelectionActivity, and
 * tapping the size image opens a dialog with a seek bar from 0 to 60. Every seek bar change is
 * written straight to the clock size preference, so there is nothing to commit or revert when the
 * dialog closes. The layout also holds a container that is handed to Native.Admob_mix_300.
 */
package com.example.admin.analogclock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.admin.analogclock.ad.Native;
import com.example.admin.analogclock.menu.CommonPref;
import com.zalrelin.fantasywallpaper.R;

public class Setting_Fragmant extends Fragment {

    private View v;
    ImageView clockstyle,clocksize;
    private RelativeLayout admobMix300, native_recyler;
    private static String LOG_TAG = "EXAMPLE";
    SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.settingsactivity, container, false);
        Global.isHome = false;
        admobMix300 = v.findViewById(R.id.admob_mix_300);
        native_recyler = v.findViewById(R.id.native_recyler);
        clockstyle = v.findViewById(R.id.layoutClockStyle);
        clocksize = v.findViewById(R.id.layoutSize);

        Native.Admob_mix_300(getActivity(), admobMix300);

        clockstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent In=new Intent(getActivity(),ClockSelectionActivity.class);
                // Opens the activity for picking a dial; this fragment does not read any result
                // from it.
                startActivity(In);
            }
        });
        clocksize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity(),  R.style.cust_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customseekbar);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                // The back key and outside taps do not dismiss; only the two buttons close the
                // dialog.
                dialog.setCancelable(false);

                seekBar = dialog.findViewById(R.id.seekBar1);
                TextView tvokbtn = dialog.findViewById(R.id.okbtn);
                TextView tvcanclebtn = dialog.findViewById(R.id.canclebtn);

                // Set before the listener is attached, so loading the stored value does not write
                // it back.
                seekBar.setProgress(CommonPref.getClockSizePref(getActivity().getBaseContext()));
                // Called after setProgress, so a stored value above 60 ends up clamped to 60.
                seekBar.setMax(60);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Saves on every change, whether from the user or not; the wallpaper
                        // engine compares this value on its next frame and reloads at size
                        // progress*3+160, so 0..60 spans 160..340 units.
                        CommonPref.setClockSizePref(getActivity().getBaseContext(),progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                tvokbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons only close the dialog; the chosen value is already saved.
                        dialog.cancel();
                    }
                });
                tvcanclebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        return  v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
