/*
 * Android activity that hosts Flutter content, adding nothing to FlutterActivity's inherited
 * behavior.
 */
package com.example.tempalteflutter;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {

}
