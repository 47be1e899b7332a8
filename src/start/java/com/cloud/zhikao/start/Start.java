/*
 * Runs the app under Robolectric as a command-line program. main puts the course id in the
 * "course" system property, runs openCourse through JUnitCore, and exits 0 only on success.
 * openCourse starts a local CourseServer and launches the splash screen. It then uses Helper to
 * init the SDK, point the app domain at the server, sync a token and request the course screen.
 * Finally it builds that screen from the recorded intent, waits for data, saves a PNG under target
 * and prints the title, progress and rows.
 */
package com.cloud.zhikao.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.zhikao.CourseDetailBuyActivity;
import com.cloud.zhikao.Helper;
import com.cloud.zhikao.R;
import com.cloud.zhikao.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.CourseServer;

/**
 * The start: Android (Robolectric) runs the app, and this class does the uni-app page's part when
 * a course is tapped: init, domain, user data, then the native course screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    public static void main(String[] args) {
        // Defaults to course 101 when no argument is given. A non-numeric argument fails later, in
        // Integer.parseInt inside the test.
        System.setProperty("course", args.length > 0 ? args[0] : "101");
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void openCourse() throws Exception {
        int courseId = Integer.parseInt(System.getProperty("course", "101"));
        CourseServer server = CourseServer.start(0, new File("target"));
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity page = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

            Helper helper = new Helper();
            helper.initAndroidSDK();
            helper.setAppDomain(server.baseUrl());
            helper.syncUserData(page, "{\"token\":\"start-token\"}");
            helper.toCourseDetailBuy(page, courseId, 0);
            // Runs the queued main-looper tasks so the screen start requested by toCourseDetailBuy
            // is recorded before it is read below.
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(page).getNextStartedActivity();
            CourseDetailBuyActivity screen = Robolectric.buildActivity(CourseDetailBuyActivity.class, next).setup().get();
            TextView title = screen.findViewById(R.id.tv_course_title);
            RecyclerView rows = screen.findViewById(R.id.rv_content);
            // Polls up to 200 times at 50 ms (about 10 seconds), idling the looper each time so
            // posted results reach the views. It stops once the title has text and the list has a
            // row; on timeout it carries on with whatever is shown.
            for (int i = 0; i < 200 && (title.length() == 0 || rows.getChildCount() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            View root = screen.getWindow().getDecorView();
            // The window is measured and laid out by hand at 1080 × 2340 so drawing has a defined
            // size. The bitmap below uses the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/course-" + courseId + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            TextView progress = screen.findViewById(R.id.tv_study_progress);
            System.out.println("课程: " + title.getText());
            System.out.println("学习进度: " + progress.getText());
            for (int i = 0; i < rows.getChildCount(); i++) {
                System.out.println("  " + texts(rows.getChildAt(i)).trim());
            }
            System.out.println("截图: " + png.getAbsolutePath());
        } finally {
            // Stops the server even when the wait, the drawing or the file write throws.
            server.stop();
        }
    }

    /**
     * Depth-first joining of the text of every TextView under the view, each followed by a space.
     * Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
