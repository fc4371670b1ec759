/*
 * Abstract MenuScreen subtype that adds no members of its own.
 */
package com.brabevik.trianglereversi;

abstract class MenuScreenBoard extends MenuScreen {


}
