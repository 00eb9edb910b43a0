// Stand-in for Flutter's embedding (a whole engine, not rebuilt here): a plain activity that
// shows an empty screen in place of the Flutter view.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No FlutterEngine is created or attached, unlike Flutter's FlutterActivity, which runs
        // Dart code.
        setContentView(new FrameLayout(this));
    }
}
