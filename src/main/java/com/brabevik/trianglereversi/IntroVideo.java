/*
 * Plays the bundled intro clip in a VideoView that starts at construction. When the clip
 * completes, it replaces the activity's content with the activity's GL surface sv. The caller must
 * set view_ as the content view, as MainActivity does.
 */
package com.brabevik.trianglereversi;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

public class IntroVideo{

    VideoView view_;
    MediaPlayer.OnCompletionListener completionListener =
            new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    main_activity_.setContentView(main_activity_.sv);
                }
            };
    MainActivity main_activity_;

    public IntroVideo(MainActivity context, View view)
    {
        view_ = new VideoView(context);
        view_.setVideoURI(Uri.parse("android.resource://com.brabevik.trianglereversi/" + R.raw.intro));
        view_.requestFocus();
        view_.setOnCompletionListener(completionListener);
        main_activity_ = context;

        view_.start();
    }
}
