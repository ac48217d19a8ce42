/*
 * Starts the one-field editor with its title, starting text, line count, length cap and input type
 * passed as intent extras. It checks that the screen shows them and that confirming returns the
 * edited text as the activity result.
 */
package cn.com.rendavia.auto.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.common.EditTextActivity;

/** The one-field editor the profile and resume screens open for a result. */
public class EditTextTest extends AppTest {

    @Test
    public void editedTextComesBackTrimmedAndCappedAtMaxLength() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class);
        intent.putExtra("title", "工作年限");
        intent.putExtra("txt", "3");
        intent.putExtra("lines", 1);
        intent.putExtra("maxLength", 4);
        // txtType 1 is the value that the assertion below shows gives a numeric-only input type.
        intent.putExtra("txtType", 1);
        Activity activity = Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
        assertEquals("工作年限", text(activity, R.id.txt_title));
        EditText edit = activity.findViewById(R.id.edit_txt);
        assertEquals("3", edit.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());

        // With maxLength 4 the field keeps only " 123", and the returned text is that string
        // trimmed: "123".
        edit.setText(" 123456");
        activity.findViewById(R.id.txt_right).performClick();
        // Clicking txt_right finishes with RESULT_OK and puts the text under the "txt" extra, the
        // same key the starting text came in.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("123", shadowOf(activity).getResultIntent().getStringExtra("txt"));
    }
}
