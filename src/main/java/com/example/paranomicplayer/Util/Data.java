/*
 * Wraps float vertex data and optional short indices in direct native-order buffers for OpenGL ES
 * 2.0. The two-argument constructor also uploads both into GPU buffer objects, so it must run on a
 * thread with a current GL context; the one-argument constructor creates none. A draw either
 * points attributes at the client buffer with setAttributePointerData, or calls bindVBO,
 * setAttributePointerDataWithVBO per attribute and unbindVBO, plus bindIBO for indexed drawing.
 */
package com.example.paranomicplayer.Util;

import static android.opengl.GLES20.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Data {
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private int[] vertexBufferId;
    private int[] indexBufferId;

    /**
     * Counts of floats and of shorts, not of vertices; set only by the two-argument constructor.
     */
    int vertexCount;
    int indexCount;


    public Data(float[] vertices) {
        // 4 bytes per float; no GL buffers are made here, so bindVBO and bindIBO need the other
        // constructor.
        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);

    }

    public Data(float[] vertices, short[] indices) {
        this.vertexCount = vertices.length;
        this.indexCount = indices.length;

        vertexBuffer = ByteBuffer.allocateDirect(vertexCount * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(vertices);
        // Rewinding matters because glBufferData reads from the buffer's current position.
        vertexBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(indexCount * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(indices);
        indexBuffer.position(0);

        createBuffers();

    }

    private void createBuffers() {
        vertexBufferId = new int[1];
        glGenBuffers(1, vertexBufferId, 0);
        glBindBuffer(GL_ARRAY_BUFFER, vertexBufferId[0]);

        indexBufferId = new int[1];
        glGenBuffers(1, indexBufferId, 0);
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, indexBufferId[0]);

        // Sizes are bytes, capacity times 4 per float and 2 per short; both targets are unbound
        // afterwards so later Buffer-based attribute pointers are not read as offsets into these
        // objects.
        glBufferData(GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4,
                vertexBuffer, GL_STATIC_DRAW);
        glBufferData(GL_ELEMENT_ARRAY_BUFFER, indexBuffer.capacity() * 2,
                indexBuffer, GL_STATIC_DRAW);

        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    public void setAttributePointerData(int attributeLocation, int numComponents, int stride, int offset) {
        // offset counts floats here; the Buffer overload reads from the current position, which is
        // reset to 0 afterwards.
        vertexBuffer.position(offset);
        glVertexAttribPointer(attributeLocation, numComponents,
                GL_FLOAT, false, stride, vertexBuffer);
        glEnableVertexAttribArray(attributeLocation);
        vertexBuffer.position(0);
    }

    public void bindVBO() {
        glBindBuffer(GL_ARRAY_BUFFER, vertexBufferId[0]);
    }

    public void setAttributePointerDataWithVBO(int attributeLocation, int numComponents, int stride, int offset) {
        // With a VBO bound, the last argument is a byte offset: offset 3 gives 12, skipping 3
        // position floats inside a 20-byte Geometry.STRIDE.
        glVertexAttribPointer(attributeLocation, numComponents, GL_FLOAT,
                false, stride, offset * 4);
        glEnableVertexAttribArray(attributeLocation);
    }

    public void unbindVBO() {
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    public void bindIBO() {
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, indexBufferId[0]);
    }

    public ShortBuffer getIndices(){
        return indexBuffer;
    }

}
