/*
 * Applies the Medium Poppins typeface to form widgets in an activity's view tree. The constructor
 * finds the first child of the activity's content view and passes it to SetCustomFontEditText.
 * That method walks the group's children depth first, setting the typeface on each radio button,
 * auto-complete field, check box, text input layout and edit text, and descends into any other
 * view group.
 */
package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

public class CustomFontEditText {
    private Context context;

    public CustomFontEditText(Context context) {
        this.context = context;

        // Only an AppCompatActivity context has a window to search; with any other context the
        // constructor only stores the context.
        if (context instanceof AppCompatActivity) {
            View rootView = ((AppCompatActivity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            ViewGroup viewGroup = (ViewGroup) rootView;
            viewGroup = (ViewGroup) viewGroup.getChildAt(0);

            if (viewGroup != null) {
                SetCustomFontEditText(viewGroup);
            }
        }
    }

    public EditText SetCustomFontEditText(ViewGroup inputTextLayout) {
        // Loads the typeface from assets again on every call, including each recursive call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), Constants.LIGHT_MEDIUM);

        EditText editText = null;


        if (inputTextLayout != null) {
            for (int i = 0; i < inputTextLayout.getChildCount(); i++) {

                View view = inputTextLayout.getChildAt(i);
                // The order of the tests matters. AutoCompleteTextView is a subclass of EditText
                // and TextInputLayout is a ViewGroup, so both are caught before the broader
                // EditText and ViewGroup branches, and the children of a TextInputLayout are not
                // walked.
                if (view instanceof RadioButton) {
                    ((RadioButton) view).setTypeface(tf);
                }
                else if(view instanceof AutoCompleteTextView)
                {
                    ((AutoCompleteTextView)view).setTypeface(tf);
                }
                else if(view instanceof CheckBox)
                {
                    ((CheckBox)view).setTypeface(tf);
                }
                else if (view instanceof TextInputLayout) {
                    TextInputLayout tin = (TextInputLayout) view;


                    tin.setTypeface(tf);
                    //Change font of hint
                    try {
                        // Reaches the hint's paint through private fields found by reflection. If
                        // either field is absent or access fails, the exception is swallowed and
                        // only the setTypeface call above takes effect.
                        Field f = tin.getClass().getDeclaredField("mCollapsingTextHelper");
                        f.setAccessible(true);
                        Object obj = f.get(tin);
                        f = obj.getClass().getDeclaredField("mTextPaint");
                        f.setAccessible(true);
                        TextPaint p = (TextPaint) f.get(obj);
                        p.setTypeface(tf);
                    } catch (Exception e) {

                    }

                } else if (view instanceof EditText) {
                    ((EditText) view).setTypeface(tf);
                } else if (view instanceof ViewGroup) {
                    editText = SetCustomFontEditText((ViewGroup) view);

                    // A non-null result from a nested group stops the walk over the remaining
                    // siblings.
                    if (editText != null)
                        break;

                }


            }
        }
        return editText;

    }
}
