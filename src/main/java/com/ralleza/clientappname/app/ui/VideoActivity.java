/*
 * Plays a video from a link passed in the launching intent, full screen with no title bar, using
 * the platform VideoView with a media controller, and adds an ad to the video container. onCreate
 * reads the serialized app model and the link from the intent extras. A missing or empty link
 * shows an error toast and finishes the activity before any view is set up. The AdView returned by
 * the ad helper is kept in a field so onDestroy can destroy it.
 */
package com.ralleza.clientappname.app.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.thirdparty.Ads;

public class VideoActivity extends Activity {

    public static final String APP_MODEL = "app_model";
    public static final String VIDEO_LINK = "video_link";
    private AppModel appModel;
    private String videoLink;
    private AdView adView = null;
    private RelativeLayout videoContainer;
    private VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the platform throws, so this
        // call has to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video);

        Bundle extras = getIntent().getExtras();
        // The app model extra is required; without it onCreate throws instead of building the
        // screen.
        if (!extras.containsKey(APP_MODEL)) {
            throw new IllegalArgumentException("AppModel be null!");
        }

        appModel = (AppModel) extras.getSerializable(APP_MODEL);
        videoLink = extras.getString(VIDEO_LINK);

        // A null or empty link ends the activity right away, so the video view and the ad are
        // never set up in that case.
        if (videoLink == null || videoLink.isEmpty()) {
            Toast.makeText(this, R.string.error_no_images, Toast.LENGTH_LONG).show();
            finish();
        } else {
            MediaController mediaController = new MediaController(this);
            videoContainer = (RelativeLayout) findViewById(R.id.video_container);
            videoView = (VideoView) findViewById(R.id.video_view);
            videoView.setVideoURI(Uri.parse(videoLink));
            videoView.setMediaController(mediaController);
            videoView.requestFocus();
            videoView.start();

            // adView is still null when passed in, and the returned view replaces it so onDestroy
            // can release it.
            adView = Ads.getInstance().showAd(this, appModel, getWindow().getDecorView().getRootView(), adView, videoContainer);
        }
    }

    @Override
    public void onDestroy() {
        // adView stays null when the activity finished early for lack of a link, hence the check.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

}
