/*
 * Callback through which hosts receive picked and unpicked player ids per player type.
 */
package com.lansarex.interfaces;

import java.util.ArrayList;

public interface ActivityCommunicator
{
    public void passDataToActivity(ArrayList<String> selecteditems, ArrayList<String> unselecteditems, String playerType);
}
