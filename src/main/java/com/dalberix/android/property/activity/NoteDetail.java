/*
 * Shows the activity_note_detail layout under the base title screen, with no further logic.
 */
package com.dalberix.android.property.activity;

import android.os.Bundle;

import com.dalberix.android.property.R;

public class NoteDetail extends BaseTitleActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_detail);
	}
}
