/*
 * Callback taking a recorded sound file path and its duration in seconds.
 */
package cn.com.rendavia.auto.widget.dialog;

public interface OnVoiceSelectListener {
    void onVoiceSelect(String soundData, int time);
}
