/*
 * Stand-in for RoundedRectangle of Spotlight 1.x (com.takusemba.spotlight.shape), which no
 * registry here serves. Written from the app's callers: the shape of a target's highlight,
 * which the stand-in Spotlight does not draw.
 */
package com.takusemba.spotlight.shape;

public class RoundedRectangle {

    public RoundedRectangle(float height, float width, float radius) {
    }
}
