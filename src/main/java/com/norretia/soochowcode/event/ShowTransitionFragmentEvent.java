/*
 * Carries one int position, fixed at construction; any int is accepted, with no range check.
 */
package com.norretia.soochowcode.event;

/**
 * 显示TransitionFragment事件
 */

public class ShowTransitionFragmentEvent {
    private int position;

    public ShowTransitionFragmentEvent(int position) {
        this.position=position;
    }

    public int getPosition() {
        return position;
    }


}
