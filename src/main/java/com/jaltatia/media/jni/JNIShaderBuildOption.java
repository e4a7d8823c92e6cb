/*
 * Immutable set of values passed as one object to nativeBuildProgram through
 * JNIGLProgram.buildProgram; its fields are fixed at construction.
 */
package com.jaltatia.media.jni;

/**
 * Options a GL program's shaders are built with: mirroring, haze removal, dewarping (with the
 * native dewarp parameters) and the fish-eye display mode.
 */
public class JNIShaderBuildOption {
    public final boolean verticalMirror;
    public final boolean horizontalMirror;
    public final boolean hazeRemoval;
    public final boolean dewarping;
    /**
     * A raw native address, such as JNIDewarpParameter.getNativePointer(); the struct behind it
     * has to stay alive while a program is built with this option.
     */
    public final long dewarpParameterPointer;
    public final int displayMode;

    public JNIShaderBuildOption(boolean verticalMirror, boolean horizontalMirror, boolean hazeRemoval, boolean dewarping,
                                long dewarpParameterPointer, int displayMode) {
        this.verticalMirror = verticalMirror;
        this.horizontalMirror = horizontalMirror;
        this.hazeRemoval = hazeRemoval;
        this.dewarping = dewarping;
        this.dewarpParameterPointer = dewarpParameterPointer;
        this.displayMode = displayMode;
    }
}
