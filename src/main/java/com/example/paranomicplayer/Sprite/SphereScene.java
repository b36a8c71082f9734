/*
 * Builds a textured sphere mesh for panoramic video and draws it with a shader program. The
 * constructor and setSmooth fill an interleaved vertex array (x, y, z, s, t per vertex) and a
 * triangle index array, then wrap both in a Data object. Each frame, updatePosition picks up the
 * camera matrix for one eye and useProgram uploads it. Then either bindDataWithVBO plus
 * drawWithIBO or bindData plus draw issues the draw call. In stereo mode each eye's instance
 * samples its own half of the frame through the t coordinate.
 */
package com.example.paranomicplayer.Sprite;

import android.opengl.GLES20;

import com.example.paranomicplayer.Cameras.MainCamera;
import com.example.paranomicplayer.ParanomicRenderer;
import com.example.paranomicplayer.Program.VideoTextureProgram;
import com.example.paranomicplayer.Util.Data;

public class SphereScene  {
	/* input data */
	protected double phi;
	/**
	 * Write cursor into floatData; after generateBody it equals floatData.length.
	 */
	protected int fStep;
	protected double theta;
	protected int sStep;
	protected float[] transformMatrix = new float[16];
	protected float[] floatData;
	protected short[] shortData;
	protected Data vertexData;
	/**
	 * Pi as a double, used to map row and column indices to angles.
	 */
	protected final double PI = 3.1415926535897932384626433832795;
	protected final float radius;
	protected final VideoTextureProgram sphereProgram;
    protected boolean isLeft;
	/* input parameters */
	protected int latitude;//纬线
	protected int longtitude;//经线
	
	public SphereScene(float fRadius, VideoTextureProgram softTextureShaderProgram, boolean isLeft){
		this.radius = fRadius;
		this.sphereProgram = softTextureShaderProgram;
        this.isLeft = isLeft;
		latitude = 100;
		longtitude = 50;
		generateBody();//初始化方法
	}
	/**
	 * Values below 100 columns or 50 rows are raised to those minimums, and the whole mesh is
	 * rebuilt.
	 */
	public void setSmooth(int latitude,int longtitude){

		this.latitude =latitude;
		this.longtitude = longtitude;
		if(this.latitude<100)
			this.latitude = 100;

		if(this.longtitude<50)
			this.longtitude =50;

		generateBody();
	}

	/**
	 * The extra column repeats the seam at theta = 2π with s = 0 instead of 1; with the defaults
	 * this gives 101 × 50 = 5050 vertices.
	 */
	protected int numInVertices(){
		return (latitude + 1) * longtitude;
	}
	
	/**
	 * One quad between each pair of adjacent rows and columns; the defaults give 49 × 100 = 4900
	 * quads, each split into 2 triangles (6 indices).
	 */
	protected int numInIndices(){
		return (longtitude - 1) * latitude;
	}
	
	protected void generateBody(){
		floatData = new float[numInVertices() * 5];//顶点数组
		shortData = new short[numInIndices() * 6];
		sStep = 0;
		fStep = 0;
		theta = 0;
		phi = 0;

		// Row j runs phi from 0 to π, from one pole to the other, so the first and last rows
		// collapse to single points.
		for (int j = 0; j < longtitude; j++) {//经线造型
			phi = j / (longtitude - 1 + 0.0) * PI;
			for (int i = 0; i < latitude + 1; i++) {//纬线造型
				theta = i / (latitude + 0.0) * PI * 2.0f;
				float s = radius * (float) Math.sin(phi);//圆的半径r=r*sin(φ)
				floatData[fStep++] = s * (float) Math.cos(theta);//x=r*sin(φ)*cos(θ)
				floatData[fStep++] = radius * (float)Math.cos(phi);//y=r*cos(φ)
				floatData[fStep++] = s * (float) Math.sin(theta);//z=r*sin(φ)*sin(θ)
				floatData[fStep++] = (float)(1.0f - (i + 0f)
						/ (latitude + 0.0f));//s=1-i/latitude
                // The mode flag is read only here, so a mode change needs generateBody to run
                // again. In stereo, the left eye maps t into 0–0.5 and the right eye into 0.5–1;
                // the last row gives t = 0.5 and 1.0 respectively.
                if(ParanomicRenderer.show360Parano_3D){
                    if(isLeft){
                        floatData[fStep++] = (float)(0+(j + 0f) / (longtitude - 1))*0.5f;
                    }else{
                        floatData[fStep++] = 0.5f+(float)(0+(j + 0f) / (longtitude - 1))*0.5f;
                    }
                 }else{
                    floatData[fStep++] = (float)(0+(j + 0f) / (longtitude - 1));
                }
			}
		}
		// Each quad becomes two triangles sharing the edge from (j+1, i) to (j, i+1). The short
		// cast keeps the low 16 bits, which GL_UNSIGNED_SHORT reads as unsigned, so this holds
		// while there are at most 65536 vertices.
		for (int j = 0; j < longtitude - 1; j++) {
			for (int i = 0; i < latitude; i++) {
				shortData[sStep++] = (short)(j * (latitude + 1) + i);
				shortData[sStep++] = (short)((j + 1) * (latitude + 1) + i);
				shortData[sStep++] = (short)(j * (latitude + 1) + i + 1);

				shortData[sStep++] = (short)((j + 1) * (latitude + 1) + i);
				shortData[sStep++] = (short)((j + 1) * (latitude + 1) + i + 1);
				shortData[sStep++] = (short)(j * (latitude + 1) + i + 1);
			}
		}

		vertexData = new Data(floatData, shortData);
	}

	/**
	 * Resets zoom to 1 before taking the eye's matrix; this must run before useProgram, which
	 * uploads transformMatrix.
	 */
	public void updatePosition(boolean isLeft){
		MainCamera.getInstance().changeZoomRatio(1.0f);
		transformMatrix = MainCamera.getInstance().geCameraMatrix(isLeft);
	}


	public void useProgram(int textureName, float[] textureMatrix){
		sphereProgram.useProgram();
		sphereProgram.setUniforms(transformMatrix, textureMatrix, textureName);
		
	}
	
	/**
	 * Stride is 5 floats × 4 bytes = 20; position takes the first three floats and texture
	 * coordinates start after them.
	 */
	public void bindDataWithVBO(){
		vertexData.bindVBO();
		vertexData.setAttributePointerDataWithVBO(sphereProgram.getPosAttribute(),
												  3,
												  5 * 4,
												  0);
		vertexData.setAttributePointerDataWithVBO(sphereProgram.getTexCoordsAttribute(),
		 										  2,
												  5 * 4,
												  3);
	}
	
	public void bindData(){

		vertexData.setAttributePointerData(sphereProgram.getPosAttribute(),
										   3,
										   5 * 4,
										   0);
		vertexData.setAttributePointerData(sphereProgram.getTexCoordsAttribute(),
										   2,
										   5 * 4,
										   3);
	}
	
	/**
	 * The count equals shortData.length. Element-array binding is cleared afterwards so that
	 * draw(), which passes client-side indices, is not read as a buffer offset.
	 */
	public void drawWithIBO(){
		vertexData.bindIBO();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES,
				(longtitude - 1) * latitude * 6,
				GLES20.GL_UNSIGNED_SHORT, 0);
		vertexData.unbindVBO();
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
	}

	public void draw(){
		
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, shortData.length, GLES20.GL_UNSIGNED_SHORT, vertexData.getIndices());
		vertexData.unbindVBO();
	}
}
