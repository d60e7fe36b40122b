package com.norrotra.salaat.prayertimes.activity;

import com.norrotra.salaat.prayertimes.utils.Utils;

/** A screen of this app that shows its title (its manifest label) and nothing more yet. */
public class TasbeeActivity extends Utils {
}
