/*
 * Opens the dialer with the trimmed number filled in, without placing the call; an empty number
 * does nothing and a null one throws.
 */
package com.quaroria.dsp.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtils {
    public static void dialPhone(Context context, String phone) {
        phone = phone.trim();
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }
    }
}
