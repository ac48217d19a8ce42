// Stand-in for the HTextView library (not served by any registry): the animation styles the app
// names.
package com.hanks.htextview;

public enum HTextViewType {
    ANVIL
}
