/*
 * Carries no data; the type alone is the signal.
 */
package com.dalvevel.ghzt.event;

public class CeLueRefreshEvent {
}
