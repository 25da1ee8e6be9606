// Stands in for the phone's light control: it prints the light and its level.
package com.nokia.mid.ui;

public class DeviceControl
{
    public static void setLights(int num, int level)
    {
        System.out.println("DeviceControl: light " + num + " at level " + level);
    }
}
