/*
 * Builds the screen in code as one padded TextView whose title and text both depend on the intent
 * extra "val".
 */
package com.norrotra.salaat.prayertimes.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norrotra.salaat.prayertimes.R;
import com.norrotra.salaat.prayertimes.utils.Utils;

/** Shows the about text, or the instructions when the extra "val" is "instruction". */
public class ActivityAbout extends Utils {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or other value, null included, picks the about text; calling equals on the
        // literal keeps a null extra from throwing.
        boolean instruction = "instruction".equals(getIntent().getStringExtra("val"));
        setTitle(instruction ? R.string.menu_instruction : R.string.menu_about);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(instruction ? R.string.instruction_text : R.string.about_text);
        setContentView(text);
    }
}
