/*
 * Holds one process-wide game identifier as a static string.
 */
package com.bz.updatedomestic.pluginloader;

public class ExtraParams {
    /**
     * Not final, so any code can reassign it for every reader.
     */
    public static String gameId = "YOUR_GAME_ID";
}
