/*
 * Opens the system image picker as soon as it is created and passes the chosen image URI to
 * MakeAdActivity under "image_local_uri". Below KitKat it uses ACTION_GET_CONTENT; from KitKat on
 * it uses ACTION_OPEN_DOCUMENT and takes a persistable permission on the result. Cancelled or
 * failed picks close the screen, and a successful pick closes it after the handoff.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.base.BaseHelper;

public class SelectPictureActivity extends BaseActivity{

    BaseHelper errorReporter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        if( resultCode == RESULT_OK ){
            // An OK result with any request code other than 100 is ignored and leaves this screen
            // open.
            if( requestCode == 100){
                if( intent != null ){
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        uri = intent.getData();
                    } else {
                        uri = intent.getData();
                        // Only the read and write grant bits are kept, as
                        // takePersistableUriPermission accepts just those; holding the grant keeps
                        // the URI readable after this screen closes.
                        final int flags = (intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        getContentResolver().takePersistableUriPermission(uri, flags);
                    }

                    Intent makeAdIntent = new Intent();
                    makeAdIntent.setClass(this, MakeAdActivity.class);
                    makeAdIntent.putExtra("image_local_uri", uri);
                    startActivity(makeAdIntent);
                    finish();
                }else{
                    // An OK result without data is reported as code 20001 before closing.
                    errorReporter.handleErrorCode(20001);
                    finish();
                }
            }
        }else if(resultCode == RESULT_CANCELED){
            finish();
        }else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorReporter = new BaseHelper();

        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }else{
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }

        startActivityForResult(intent, 100);
    }
}
