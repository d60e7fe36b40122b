package com.norrotra.salaat.prayertimes.activity;

/** The about screen, opened from the drawer with the extra "val" = "instruction". */
public class ActivityInstruction extends ActivityAbout {
}
