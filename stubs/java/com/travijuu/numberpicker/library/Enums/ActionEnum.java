// Stand-in for travijuu NumberPicker (a UI library, not served by Maven Central).
package com.travijuu.numberpicker.library.Enums;

public enum ActionEnum {
    INCREMENT, DECREMENT
}
