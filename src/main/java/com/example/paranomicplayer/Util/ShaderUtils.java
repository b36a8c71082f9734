/*
 * Turns two GLSL sources into a linked program: buildProgram compiles each through compileShader,
 * attaches both and links, and validateProgram can then check the result against the current GL
 * state.
 */
package com.example.paranomicplayer.Util;

import static android.opengl.GLES20.*;

import android.util.Log;

import com.example.paranomicplayer.LoggerConfig;

/**
 * Compiles and links GLSL programs; must run on the GL thread. Failures are logged and give 0.
 */
public class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    public static int buildProgram(String vertexShaderSource, String fragmentShaderSource) {
        int vertexShader = compileShader(GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = compileShader(GL_FRAGMENT_SHADER, fragmentShaderSource);
        int program = glCreateProgram();
        if (program == 0) {
            if (LoggerConfig.ON)
                Log.w(TAG, "Could not create new program");
            glDeleteShader(vertexShader);
            glDeleteShader(fragmentShader);
            return 0;
        }
        glAttachShader(program, vertexShader);
        glAttachShader(program, fragmentShader);
        glLinkProgram(program);
        // Deleting the shaders once linked only marks them; GL frees them along with the program,
        // and the linked program keeps working.
        glDeleteShader(vertexShader);
        glDeleteShader(fragmentShader);
        int[] status = new int[1];
        glGetProgramiv(program, GL_LINK_STATUS, status, 0);
        // A zero link status means failure; the program is deleted so its handle does not leak.
        if (status[0] == 0) {
            if (LoggerConfig.ON)
                Log.w(TAG, "Linking of program failed: " + glGetProgramInfoLog(program));
            glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Validation judges the program against the state bound at that moment, such as textures and
     * uniforms, so call it after setting them; it returns true on success.
     */
    public static boolean validateProgram(int program) {
        glValidateProgram(program);
        int[] status = new int[1];
        glGetProgramiv(program, GL_VALIDATE_STATUS, status, 0);
        if (LoggerConfig.ON && status[0] == 0)
            Log.v(TAG, "Validating program: " + glGetProgramInfoLog(program));
        return status[0] != 0;
    }

    private static int compileShader(int type, String source) {
        int shader = glCreateShader(type);
        if (shader == 0) {
            if (LoggerConfig.ON)
                Log.w(TAG, "Could not create new shader");
            return 0;
        }
        glShaderSource(shader, source);
        glCompileShader(shader);
        int[] status = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            if (LoggerConfig.ON)
                Log.w(TAG, "Compilation of shader failed: " + glGetShaderInfoLog(shader));
            // The failed shader is freed here, and 0 is returned in place of a handle.
            glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
