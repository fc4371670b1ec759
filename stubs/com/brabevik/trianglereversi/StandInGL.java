package com.brabevik.trianglereversi;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL device, which these machines lack: a GL10 that draws nothing and only hands
 * out a new texture name from each glGenTextures call.
 */
class StandInGL {

    static GL10 create() {
        int[] last_name = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (int) args[0]; i++)
                            names[(int) args[2] + i] = ++last_name[0];
                    }
                    return null;
                });
    }
}
