package com.example.paranomicplayer;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.ixlerix.ixlerix_sdk.IxlerixSDK;
import com.example.paranomicplayer.Cameras.Gyroscope;
import com.example.paranomicplayer.Cameras.MainCamera;
import com.example.paranomicplayer.Program.OfflineTextureProgram;
import com.example.paranomicplayer.Program.VideoTextureProgram;
import com.example.paranomicplayer.Sprite.HemiSphereScene;
import com.example.paranomicplayer.Sprite.OmiScene;
import com.example.paranomicplayer.Sprite.PlanarScene;
import com.example.paranomicplayer.Sprite.SphereScene;
import com.example.paranomicplayer.Util.Geometry;
import com.example.paranomicplayer.Util.MathC;
import com.example.paranomicplayer.Util.TextureUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws video from an external OES texture into offscreen framebuffers, then composites their
 * textures onto the screen. Frame-available callbacks can arrive on another thread, and the flag
 * they set is read under this object's lock.
 */
public class ParanomicRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer{
	private static final String TAG="ParanomicRenderer";
	private final Context context;
	private IxlerixSDK ixlerixSdk;
	public static boolean isSurfaceTexture=false;
	//Project Matrix
	//--Planar
	private final float[] projectionMatrix=new float[16];
	private final float[] modelMatrix=new float[16];
	private final float[] viewMatrix=new float[16];
	//--OfflineTexturePlanar
	private final float[] textureMatrix=new float[16];
	private final float[] orthoMatrix=new float[16];
	
	
	private VideoTextureProgram videoProgram;
	//Input
	private Surface mediaSurface=null;
	private int oesTextureId;
	private SurfaceTexture surfaceTexture;
	private ParanomicPlayerActivity.SurfaceTexHandler surfTexHandler;
	private HemiSphereScene hemiSphereScene;
	private HemiSphereScene hemiSphereSceneRight;
	private PlanarScene planarSceneLeft;
	private PlanarScene planarSceneRight;
	private SphereScene sphereScene;
	private SphereScene sphereSceneRight;
	//MidLayer
	private OfflineTextureProgram offlineProgram;
	private OmiScene omiSceneFront;
	private OmiScene omiSceneBack;
	private int frameBufferMain;
	private int[] textureMain=new int[1];
	private int frameBufferLeft;
	private int[] textureLeft=new int[1];
	private int frameBufferRight;
	private int[] textureRight=new int[1];
	
	//Normal Variables
	//Size Variables - widths and heights
	private int viewWidth,viewHeight;
	public static float aspectRatio;
	public static float omiz=1.0f;
	public static float initFov=90;
	public static float hFov=90;
	public static float omiFov;
	public static float focal = 2;
	public static float sensitiveA=0.05f;
	public static float sensitiveY=0.02f;
	public static float sensitiveP=0.1f;
	public static boolean showPlanar=true;
	public static boolean showPlanar_3D=false;
	public static boolean show360Parano=false;
	public static boolean show360Parano_3D=false;
	public static boolean showIxlerixParano=false;
	public static boolean isGyroscope=false;
	private float zoom=0.2f;
	
	/**
	 * Only the three-argument constructor works with a GL surface. onSurfaceChanged sends through
	 * surfTexHandler, which the other constructors leave null.
	 */
	public ParanomicRenderer() {
		this(null);
	}

	public ParanomicRenderer(Context context){
		this(context, null);
	}

	public ParanomicRenderer(Context context, ParanomicPlayerActivity.SurfaceTexHandler surfTexHandler){
		super();
		this.surfTexHandler=surfTexHandler;
		this.context=context;
	}
	protected void onResume(){
		// Every resume makes a new SDK instance. onPause and onSurfaceChanged use it, so onResume
		// must run first.
		ixlerixSdk=new IxlerixSDK(context);
		ixlerixSdk.onResume();
	}

	protected void onPause(){
		ixlerixSdk.onPause();
		// Pausing switches to the 360 panorama mode. The gyroscope is turned off except in MP4S
		// mode.
		showPlanar=false;
		show360Parano=true;
		showIxlerixParano=false;
		if(!ParanomicSurfaceView.isMp4S)isGyroscope=false;
	}
	public IxlerixSDK getIxlerixSDK(){
		return ixlerixSdk;
	}
	
	public void zoomPlanar(boolean flag){
		if(flag){
			zoom+=0.02;
		}else{
			zoom-=0.02;
		}
		// Zoom moves in steps of 0.02 within [-0.8, 0.8]. From the reset value 0.2, it takes 30
		// steps to reach the upper limit.
		if(zoom>0.8f){
			zoom=0.8f;
		}else if(zoom<-0.8f){
			zoom=-0.8f;
		}
	}
	public Geometry.Size getSize(){
		return new Geometry.Size(viewWidth, 
	            viewHeight);
	}

	
	
	/**
	 * Runs for every new GL context, so every GL object is rebuilt here; old ids belong to the
	 * lost context. onSurfaceChanged replaces the SurfaceTexture made here.
	 */
	@Override
	public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
		glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		//创建外部纹理（TEXTURE_EXTERNAL_OES）.
		oesTextureId=TextureUtil.createOESTexture();
		//创建视频贴图着色器
		videoProgram=new VideoTextureProgram(context);
		sphereScene = new SphereScene(focal, videoProgram, true);
		sphereSceneRight=new SphereScene(focal, videoProgram, false);
		hemiSphereScene = new HemiSphereScene(focal, videoProgram, true);
		hemiSphereSceneRight=new HemiSphereScene(focal, videoProgram, false);
		//SurfaceTexture内部纹理. The one of the last context is released first.
		if(surfaceTexture!=null) surfaceTexture.release();
        surfaceTexture = new SurfaceTexture(oesTextureId);
		
        offlineProgram=new OfflineTextureProgram(context);
        omiSceneFront =new OmiScene(offlineProgram,false);
		omiSceneBack=new OmiScene(offlineProgram,true);
	}

	@Override
	public void onSurfaceChanged(GL10 arg0, int width, int height) {
		glViewport(0, 0, width, height);
		// Always at least 1, since it is the longer side over the shorter. For example, 1920x1080
		// gives about 1.78 in either orientation.
		aspectRatio = width > height?
                (float) width / (float) height :
                (float) height / (float) width;
                viewWidth = width ;
                viewHeight = height ;
                // Each offscreen target matches the full view size, the same viewport that
                // bindFramebuffer sets.
                frameBufferMain = createFramebuffer(width, height, textureMain);
                //for the left and right stereo views
        		frameBufferLeft = createFramebuffer(width, height, textureLeft);
        		frameBufferRight = createFramebuffer(width, height, textureRight);
                // For MidLayerScene Matrix: scale both Width & Height in [-1, 1]x[-1, 1] scene
        		Matrix.orthoM(orthoMatrix, 0, -1, 1, -1, 1, -1, 1);
                //For 360 Sphere
                initFov = (float) (Math.atan(Math.sqrt(2-2*Math.cos(hFov * Math.PI / 180)))/Math.PI*180);
        		// initFov above is atan(2·sin(hFov/2)) in degrees, since sqrt(2-2cos θ) equals
        		// 2·sin(θ/2); hFov 90 gives atan(1.414) ≈ 54.7°. omiFov is 2·atan(omiz) in
        		// degrees, so omiz 1 gives 90°.
        		omiFov = (float) (Math.atan(omiz)/Math.PI*360);
        		Matrix.perspectiveM(projectionMatrix, 0, omiFov, aspectRatio, 
                		0.1f, 100f);
                // For FV Scene Matrix
                MainCamera.getInstance().createCamera(new MathC.Point(0.0f, 0.0f, 0.0f), 
                		aspectRatio, initFov, 0.01f, 1000f);
                // Uses ixlerixSdk, which onResume creates.
                MainCamera.getInstance().initWithGryscope(new Gyroscope(ixlerixSdk));
                //Planar
                planarSceneLeft = new PlanarScene(videoProgram, true);
                planarSceneRight =new PlanarScene(videoProgram, false);
                
                //Reset the model matrix
        		Matrix.setIdentityM(modelMatrix, 0);
                
                //Creates a new SurfaceTexture to be used as the target of the video, releasing
                // the one it replaces and the Surface made from that
                surfaceTexture.release();
                if(mediaSurface!=null) mediaSurface.release();
                surfaceTexture = new SurfaceTexture(oesTextureId);
                // The listener is attached before the Surface is handed out, so every frame raises
                // the flag. Both messages below are handled on the handler's thread, after this
                // method returns.
                surfaceTexture.setOnFrameAvailableListener(this);
                mediaSurface = new Surface(surfaceTexture);
                surfTexHandler.sendMessage(surfTexHandler.obtainMessage
                        (ParanomicPlayerActivity.SurfaceTexHandler.SURFACE_TEXTURE, surfaceTexture));
                surfTexHandler.sendMessage(surfTexHandler.obtainMessage
                        (ParanomicPlayerActivity.SurfaceTexHandler.DELIVER_SIZE, getSize()));
                
                // Drops any frame flagged for the previous texture and returns zoom to its start
                // value.
                isSurfaceTexture=false;
                zoom=0.2f;
	}

	@Override
	public void onDrawFrame(GL10 arg0) {
		// Clears the screen and depth buffer.
		glClear(GL_COLOR_BUFFER_BIT|GL_DEPTH_BUFFER_BIT);
		// updateTexImage must run on the GL thread with the context current, so it happens here
		// and not in onFrameAvailable. Because the flag is cleared, frames arriving between two
		// draws cause a single update.
		synchronized(this){
			if(isSurfaceTexture){
				surfaceTexture.updateTexImage();
				surfaceTexture.getTransformMatrix(textureMatrix);
				isSurfaceTexture=false;
			}
		}
		glEnable(GL_DEPTH_TEST);
		// MP4S mode always draws the stereo hemisphere. Otherwise the first set flag wins, in the
		// order planar, planar 3D, 360. The hemisphere needs showIxlerixParano set and
		// show360Parano_3D clear. With no match, only the cleared screen shows.
		if(ParanomicSurfaceView.isMp4S){
			drawHemiSphere();
		}else{
			if(showPlanar){
				drawPlanar();
			}else if(showPlanar_3D){
				//渲染平面立体内容
				drawPlanarStereo();
			}else if(show360Parano){
				draw360();
			}else if(!show360Parano_3D && showIxlerixParano){
				drawHemiSphere();
			}
			
		}
	}
	/**
	 * Returns null until onSurfaceChanged has run.
	 */
	public Surface getMediaSurface(){
		//if the media Surface exists but is no longer valid, 
		//a new one is created from the SurfaceTexture
		if(mediaSurface!=null && !mediaSurface.isValid()){
			mediaSurface = new Surface(surfaceTexture);
		}
		return mediaSurface;
	}
	
	/**
	 * A released Surface reports isValid() false, so the next getMediaSurface call builds a new
	 * one from the same SurfaceTexture.
	 */
	public void releaseMediaSurface(){
		if(mediaSurface!=null){
			mediaSurface.release();
		}
	}
	/**
	 * Synchronized on the renderer to match the block in onDrawFrame, since this runs on whatever
	 * thread the SurfaceTexture delivers on.
	 */
	@Override
	public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
		Log.i("TAG", "ParanomicRenderer  onFrameAvailable------------------------");
		isSurfaceTexture=true;
	}

	/**
	 * Renders into the main offscreen texture; drawOmiPlanar then shows it twice on screen.
	 */
	private void drawPlanar() {
		planarSceneLeft.updateData();
		bindFramebuffer(frameBufferMain);
	    glEnable(GL_DEPTH_TEST);
	    if(isGyroscope){
	    	planarSceneLeft.updatePosition(zoom, true);
	    }else{
	    	planarSceneLeft.updatePosition(zoom, false);
	    }
		planarSceneLeft.useProgram(oesTextureId,textureMatrix);
		planarSceneLeft.bindData();
		planarSceneLeft.draw();
		drawOmiPlanar();
	}
	private void draw360(){
		// In double-screen mode the sphere is drawn offscreen and duplicated by drawOmiPlanar.
		// Otherwise it goes straight to the screen.
		if(ParanomicPlayerActivity.isDoubleScreen){
			bindFramebuffer(frameBufferMain);
		}else{
			bindFramebuffer(0);
		}
		sphereScene.updatePosition(true);
		sphereScene.useProgram(oesTextureId, textureMatrix);
		sphereScene.bindDataWithVBO();	
		sphereScene.drawWithIBO();
		if(ParanomicPlayerActivity.isDoubleScreen){
			drawOmiPlanar();
		}
	}
	private void drawSphereStereo(){
		bindFramebuffer(frameBufferLeft);
		sphereScene.updatePosition(true);
		sphereScene.useProgram(oesTextureId, textureMatrix);
		sphereScene.bindDataWithVBO();	
		sphereScene.drawWithIBO();
		
		bindFramebuffer(frameBufferRight);
		sphereSceneRight.updatePosition(true);
		sphereSceneRight.useProgram(oesTextureId, textureMatrix);
		sphereSceneRight.bindDataWithVBO();	
		sphereSceneRight.drawWithIBO();
		
		drawOmiScenes();
	}
	private void drawHemiSphere(){
		drawHemiSphereStereo();
	}
	private void drawHemiSphereStereo(){
		bindFramebuffer(frameBufferLeft);
    	hemiSphereScene.updatePosition(true);
    	hemiSphereScene.useProgram(oesTextureId, textureMatrix);
    	hemiSphereScene.bindDataWithVBO();	
    	hemiSphereScene.drawWithIBO();
    	
    	bindFramebuffer(frameBufferRight);
    	hemiSphereSceneRight.updatePosition(true);
    	hemiSphereSceneRight.useProgram(oesTextureId, textureMatrix);
    	hemiSphereSceneRight.bindDataWithVBO();	
    	hemiSphereSceneRight.drawWithIBO();
		
		drawOmiScenes();
	}

	private void drawOmiPlanar() {
		bindFramebuffer(0);
		// Depth test is off so the first quad cannot reject the second. Both quads sample
		// textureMain.
		glDisable(GL_DEPTH_TEST);
		omiSceneFront.updatePosition(orthoMatrix, 0f);
		//绘制texture1
		omiSceneFront.useProgram(textureMain[0]);
		omiSceneFront.bindData();
		omiSceneFront.draw();	

		omiSceneBack.updatePosition(orthoMatrix, 0.75f);
		omiSceneBack.useProgram(textureMain[0]);
		omiSceneBack.bindData();
		omiSceneBack.draw();
	}
	private void drawOmiScenes() {
		bindFramebuffer(0);
		// The left-eye texture is shown through omiSceneBack and the right-eye one through
		// omiSceneFront.
		glDisable(GL_DEPTH_TEST);
		omiSceneBack.updatePosition(orthoMatrix, 0);
		omiSceneBack.useProgram(textureLeft[0]);
		omiSceneBack.bindData();
		omiSceneBack.draw();		

		omiSceneFront.updatePosition(orthoMatrix, 0.0f);
		//绘制texture1
		omiSceneFront.useProgram(textureRight[0]);
		omiSceneFront.bindData();
		omiSceneFront.draw();	
	}
	private void drawPlanarStereo() {
		planarSceneLeft.updateData();
		bindFramebuffer(frameBufferLeft);
	    glEnable(GL_DEPTH_TEST);
	    if(isGyroscope){
	    	planarSceneLeft.updatePosition(zoom, true);
	    }else{
	    	planarSceneLeft.updatePosition(zoom, false);
	    }
		planarSceneLeft.useProgram(oesTextureId,textureMatrix);
		planarSceneLeft.bindData();
		planarSceneLeft.draw();

		planarSceneRight.updateData();
		bindFramebuffer(frameBufferRight);
	    glEnable(GL_DEPTH_TEST);
	    if(isGyroscope){
	    	planarSceneRight.updatePosition(zoom, true);
	    }else{
	    	planarSceneRight.updatePosition(zoom, false);
	    }
	    planarSceneRight.useProgram(oesTextureId,textureMatrix);
	    planarSceneRight.bindData();
	    planarSceneRight.draw();
		
		drawOmiScenes();
	}
	/****************************
     *     Frame Buffers  *
     ****************************/
    /**
     * Creates and sets up framebuffers, renderbuffers for the scene, and texture objects for each Scene.
     * The Scene's texture will be returned in the passed in argument textures.
     * The function will return the id of the FrameBuffer generated for the scene.
     * @param width width of the views rendered for this Scene.
     * @param height height of the views rendered for this Scene.
     * @param textures resulting textures passed as a parameter.
     * @return the id of the new frameBuffer for the scene.
     */
	private int createFramebuffer(int width, int height, int[] textures){
		// values is reused for all three glGen calls, so each id is copied out before the next
		// call overwrites it. The method leaves framebuffer 0 and texture 0 bound.
		int[] values = new int[1];

		//Create render buffer and storage for the depth value
		glGenRenderbuffers(1, values, 0);
		int depthRenderBuffer = values[0];
		glBindRenderbuffer(GL_RENDERBUFFER, depthRenderBuffer);
		glRenderbufferStorage(GL_RENDERBUFFER, GL_DEPTH_COMPONENT16, width, height);

		//Create the texture to attach to the frame buffer
		glGenTextures(1, values, 0);
		textures[0] = values[0];
		glBindTexture(GL_TEXTURE_2D, textures[0]);
		glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
		// Only level 0 exists, so the min filter must stay non-mipmapped and wrapping must stay
		// clamp-to-edge. GLES 2.0 otherwise treats a non-power-of-two texture as incomplete, and
		// view sizes usually are not powers of two.
		glTexParameterf(GL_TEXTURE_2D,GL_TEXTURE_MIN_FILTER,GL_NEAREST);
		glTexParameterf(GL_TEXTURE_2D,GL_TEXTURE_MAG_FILTER,GL_LINEAR);		
		//Clamp texture coordinates to the edge.
		glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_WRAP_S,GL_CLAMP_TO_EDGE);
		glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_WRAP_T,GL_CLAMP_TO_EDGE);
		glBindTexture(GL_TEXTURE_2D, 0);	
		
		//Generate and bind a frame buffer

		glGenFramebuffers(1, values, 0);
		int fbID = values[0];
		glBindFramebuffer(GL_FRAMEBUFFER, fbID);
		
		// Attach a Depth Buffer to the Frame Buffer
		glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT, GL_RENDERBUFFER, depthRenderBuffer);	

		// Attach a 2D texture to Frame Buffer
		glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textures[0], 0);

		//Unbind the new Frame Buffer. 
		glBindFramebuffer(GL_FRAMEBUFFER, 0);
		
		//Return the id for the newly created Frame Buffer.
		return fbID;
	}
    /**
     * Function used to set up the Scene to start drawing any 3D shape.
     * @param bufferID the framebuffer to bind, 0 for the screen.
     */
    private void bindFramebuffer(int bufferID)
    {
        // Set the view port
        glViewport(0, 0, viewWidth, viewHeight);
        
        // Bind the framebuffer to render to the texture we've attached to it
        glBindFramebuffer(GL_FRAMEBUFFER, bufferID);
        
        // Clear the screen buffers
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
    }
	
}
