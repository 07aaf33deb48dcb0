/*
 * Starts the camera app with an output URI from ImageUtil and, on an OK result for request 100,
 * opens MakeAdActivity with that URI under "image_local_uri". With no camera or no output URI it
 * reports an error code and closes without capturing. Every result for request 100 closes the
 * screen.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.util.ImageUtil;

public class TakePictureActivity extends BaseActivity {

    BaseHelper errorReporter;
    /**
     * Set in onCreate and read in onActivityResult, so the same URI passed to the camera is the
     * one forwarded.
     */
    private Uri photoUri;
    boolean fallbackCapture = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if( requestCode == 100 ){
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.setClass(this, MakeAdActivity.class);

                if( fallbackCapture ){
                    if (data != null) {
                        if (data.getExtras() != null && data.getExtras().get("data") != null) {
                            // In fallback mode the URI is built from the returned intent itself,
                            // and only when it carries a "data" extra; otherwise photoUri keeps
                            // its earlier value.
                            photoUri = Uri.parse(data.toURI());
                        }
                    }
                }


                intent.putExtra("image_local_uri", photoUri);
                startActivity(intent);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            } else{
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorReporter = new BaseHelper();

        // Without a camera, code 20002 is reported, no capture is started and the screen closes.
        if (!ImageUtil.hasCamera(this)) {
            errorReporter.handleErrorCode( 20002 );
            finish();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = ImageUtil.getMediaFileUri(1, null);
        if( photoUri != null ){
            // With EXTRA_OUTPUT the camera writes the full image to this URI, so the URI kept in
            // photoUri is what gets forwarded.
            intent.putExtra( MediaStore.EXTRA_OUTPUT, photoUri);
            fallbackCapture = false;
            startActivityForResult(intent, 100);
        }else{
            fallbackCapture = true;
            // With no output URI, code 20003 is reported and the screen closes without starting
            // the camera.
            errorReporter.handleErrorCode( 20003 );
            finish();
        }
    }
}
