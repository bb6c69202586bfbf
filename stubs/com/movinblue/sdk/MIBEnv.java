// Stand-in for the Bluetooth car-key SDK's environment class, which no registry serves.
package com.movinblue.sdk;

public class MIBEnv {

    public enum MIBEnvironment { prod }
}
