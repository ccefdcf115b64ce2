// Seen by kapt only: arouter-compiler 1.5.2 looks this support-library type up and fails without it.
// The app is on AndroidX; nothing compiles or runs against this class.
package android.support.v4.app;

public class Fragment {
}
