/*
 * Holds one shared analytics hub that callers reach through static methods. init builds the
 * instance from the application context, and the constructor fills the static context, two
 * Handlers bound to the calling thread's looper, and a PublishSubject. trackEvent pushes each
 * event into that subject, and eventsStream returns the same subject as an Observable, so a
 * subscriber sees only events sent after it subscribes.
 */
package com.example.admin.colorphone.analystic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AnalyticsManager {

    private static AnalyticsManager sIntance;
    private static Context mcontext;
    private static final String key_user_id = "user_id";
    private static boolean mIsFacebookenabled;
    private static boolean mIsFirebaseEnable;
    private static Handler handlerFacebook;
    private static Handler handlerFirebase;
    private static PublishSubject<Event> eventPubSub;


    public static AnalyticsManager getInstance(){
        return sIntance;
    }

    /**
     * Must run before getInstance is used, since until then getInstance returns null. Each call
     * builds a new instance whose constructor replaces the static context, handlers and subject,
     * so subscribers of an earlier stream stop receiving events.
     */
    public static void init(Context context){
        sIntance = new AnalyticsManager(context.getApplicationContext());

    }

    private AnalyticsManager(Context context) {
        mcontext = context;

        handlerFacebook = new Handler();
        handlerFirebase = new Handler();

        eventPubSub = PublishSubject.create();
    }



    public Observable<Event> eventsStream() {
        return eventPubSub;
    }

    public void trackEvent(Event event) {
        eventPubSub.onNext(event);
    }



    private static Bundle paramsFacebook;

    public static Runnable runAbleFacebook = new FacebookRunnable();

    public static Runnable runAbleFirebase = new FirebaseRunnable();

  static class FacebookRunnable implements Runnable{

        @Override
        public void run() {

        }
    }

    static class FirebaseRunnable implements Runnable{

        @Override
        public void run() {

        }
    }


}
