package app.spara.spara;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, kept out of the normal test run: launches MainActivity in Robolectric, its host,
 * and prints what the screen shows. With -Dword it acts as the user would: turns the switch on for
 * -Darabic=true, types the word into the input and taps the done icon.
 * mvn test -Dtest=Start -Dword=casa
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch mSwitch = activity.findViewById(R.id.m_switch);
        String word = System.getProperty("word");
        if (word != null) {
            mSwitch.setChecked(Boolean.getBoolean("arabic"));
            ((AutoCompleteTextView) activity.findViewById(R.id.input)).setText(word);
            activity.findViewById(R.id.img_done).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Mode: " + (mSwitch.isChecked() ? "Arabic to Spanish" : "Spanish to Arabic"));
        System.out.println("Input: " + ((TextView) activity.findViewById(R.id.input)).getText());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        System.out.println("Words (" + list.getChildCount() + "):");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
