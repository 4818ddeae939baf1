/*
 * Lets the user browse clock dials: a large preview starts at the stored clock preference, and a
 * horizontal Gallery lists every dial from _dial_drawable. Selecting a gallery item swaps only the
 * preview image; the code here does not write the choice back to the preference.
 */
package com.example.admin.analogclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.example.admin.analogclock.menu.CommonPref;
import com.example.admin.analogclock.menu.CommonUtility;
import com.zalrelin.fantasywallpaper.R;

public class clockselectionfragmant extends Fragment {
    ImageView imgClock;
    Button btnBack;
    /**
     * Never assigned; because the field obscures the type name, calls such as
     * CommonPref.getClockPref go to the static method through this null reference without
     * dereferencing it.
     */
    private CommonPref CommonPref;
    private CommonUtility CommonUtility;
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.clockselectionactivity, container, false);
        Global.isHome = false;

        imgClock=v.findViewById(R.id.imgClock);
        imgClock.setImageResource(_dial_drawable[CommonPref.getClockPref(getActivity())]);

        Gallery gallery = v.findViewById(R.id.galleryClock);

        gallery.setAdapter(new ImageAdapter(getActivity()));
        // Starts the gallery on the stored dial, so its position matches the preview set above.
        gallery.setSelection(CommonPref.getClockPref(getActivity()));
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes _dial_drawable directly, which works because the adapter lists
                // the same array in order.
                imgClock.setImageResource(_dial_drawable[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    /**
     * Backs the gallery with one 200x200 px ImageView per dial, using the themed gallery item
     * background.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private int itemBackground;

        /**
         * c is kept for creating item views; the styled attributes are read from the host
         * activity.
         */
        public ImageAdapter(Context c) {
            context = c;

            //---setting the style---
            TypedArray a = getActivity().obtainStyledAttributes(R.styleable.UICircularImage);
            // Resource id of the gallery item background, or 0 if it is unset. recycle() must
            // follow once the value is read.
            itemBackground = a.getResourceId(R.styleable.UICircularImage_android_galleryItemBackground, 0);
            a.recycle();
        }

        //---returns the number of images---
        public int getCount() {
            // Ten dials, one per array entry.
            return _dial_drawable.length;
        }

        //---returns the ID of an item---
        public Object getItem(int position) {
            // The position serves both as the item and as its id.
            return position;
        }

        //---returns the ID of an item---
        public long getItemId(int position) {
            return position;
        }

        //---returns an ImageView view---
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call; convertView is not reused.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(_dial_drawable[position]);


            imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
            imageView.setBackgroundResource(itemBackground);

            return imageView;
        }
    }


    /**
     * Same order as the engine's dial array, so gallery position i shows the dial for clock
     * preference i.
     */
    int _dial_drawable[] = {
            R.drawable.clock1,
            R.drawable.clock2,
            R.drawable.clock3,
            R.drawable.clock4,
            R.drawable.clock5,
            R.drawable.clock6,
            R.drawable.clock7,
            R.drawable.clock8,
            R.drawable.clock9,
            R.drawable.clock10,

    };

}
