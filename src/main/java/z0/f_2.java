package z0;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

/** ui's ViewCompatShims.Api29Impl under its shrunk name: a(view) is the view's content capture session (API 29). */
public final class f_2 {
    private f_2() {
    }

    public static ContentCaptureSession a(View view) {
        return view.getContentCaptureSession();
    }
}
