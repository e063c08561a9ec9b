/*
 * Animates a shader-drawn plasma pattern as a libGDX screen. Each frame the plasma shader paints a
 * blank texture into one of four offscreen frame buffers, picked by the resolution setting, and
 * that buffer is then stretched over a portrait or landscape camera. show and resume read settings
 * from preferences, and the setter methods turn them into a rotation angle, scale values and warp
 * ranges, which reach the shader as uniforms. render runs update before draw, and only while not
 * paused.
 */
package com.valnetec.plasmaticlite;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.TimeUtils;

public class Plasmascreen implements Screen {

    /**
     * 0 selects the portrait cameras and 1 the landscape ones; when width equals height the
     * previous value is kept.
     */
    int ori=0;
    int paused=0;

    ShaderProgram plas=new ShaderProgram(Gdx.files.internal("shaders/default.vs"),Gdx.files.internal("shaders/plasma.fp"));

    SpriteBatch batcher=new SpriteBatch();

    /**
     * Current x and y scale values, which WarpScalerX and WarpScalerY bounce between the min and
     * max bounds.
     */
    private float ex=12,ey=12;
    private int direction=0,directionY=0;
    private float minX=6,maxX=70,minY=6,maxY=70,rTmp,finRot,WarpXTMP,WarpYTMP,angle=0;

    private int timescali,resolution=2,clr=6,RotationSwitch=0,RotDir=0,RotAmt=10,WarpXSwitch=0,WarpXAmt=1,XScl=6,XsclSpd=9,WarpYSwitch=0,WarpYAmt=0,YScl=6,YsclSpd=1;
    private float pi=3.1415927f,xSt,XScaleTMP,XScale,XscaleSpeed=1.1f,ySt,YScale,YScaleTMP,YscaleSpeed=1.1f,xStmp,xWt,yStmp,yWt,timescalTmp,timescale;
    private float fr, fg, fb;

    /**
     * Serves only as the quad the shader paints over; no pixels are written to it here.
     */
    Texture tex = new Texture(256, 256, Pixmap.Format.RGBA8888);

    Game game;

    OrthographicCamera camera, cameraLS, fboCamera;

    /**
     * Sizes 1024, 512, 256 and 128 serve resolution settings 3, 2, 1 and 0.
     */
    private FrameBuffer fbo,fbom,fbol,fboh;

    private int overdrawx,overdrawy;

    private float time;

    private long StartTime;


    public Plasmascreen(Game game) {
        this.game=game;

        if (!plas.isCompiled()) {
            Gdx.app.log("Shader", plas.getLog());
        }

        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){ori=0;}

        if (Gdx.graphics.getWidth()>Gdx.graphics.getHeight()){ori=1;}

        // The 600x600 quad is centred on fboCamera. Half the view's diagonal is about 287 for
        // 281x500, which is under the quad's 300 half-width, so a rotated view stays inside the
        // painted area.
        overdrawx = 600;
        overdrawy = 600;

        // The buffers are square whatever the orientation and are stretched to 405x720 or 720x405
        // on output.
        fbo = new FrameBuffer(Pixmap.Format.RGBA8888, 512, 512, false);
        fbom = new FrameBuffer(Pixmap.Format.RGBA8888, 256, 256, false);
        fbol = new FrameBuffer(Pixmap.Format.RGBA8888, 128, 128, false);
        fboh = new FrameBuffer(Pixmap.Format.RGBA8888, 1024, 1024, false);

        camera = new OrthographicCamera(405, 720);
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);

        cameraLS = new OrthographicCamera(720, 405);
        cameraLS.position.set(cameraLS.viewportWidth / 2f, cameraLS.viewportHeight / 2f, 0);

        fboCamera = new OrthographicCamera(281, 500);
        fboCamera.position.set(overdrawx/2,overdrawy/2,0);

        time = 0;

        // With pedantic off, setting a uniform the shader lacks is ignored instead of throwing.
        ShaderProgram.pedantic = false;

        plas.begin();
        plas.setUniformi("palette",clr);
        plas.setUniformf("xscale", 12f);
        plas.setUniformf("yscale", 15f);
        plas.end();
    }

    @Override
    public void dispose() {
        plas.dispose();
        batcher.dispose();
        tex.dispose();
        fbo.dispose();
        fbom.dispose();
        fbol.dispose();
        fboh.dispose();
    }

    @Override
    public void hide() {
        // hide and pause both stop render from updating or drawing; show and resume clear the
        // flag.
        time = 0;
        paused = 1;
    }

    @Override
    public void pause() {
        time = 0;
        paused = 1;
    }

    private void draw(float delta) {

        // Exactly one buffer is bound for resolutions 0 to 3. Any other value binds none, so the
        // shader pass goes straight to the screen and the second pass draws nothing.
        if (resolution == 3){ fboh.begin();}

        if (resolution == 2){ fbo.begin();}

        if (resolution == 1) {fbom.begin();}

        if (resolution == 0) {fbol.begin();}

        GL20 gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batcher.begin();
        batcher.setShader(plas);
        // These viewport sizes only enter fboCamera.combined at the next update, so right after an
        // orientation change the matrix lags one frame.
        if (ori == 0) {
            fboCamera.viewportWidth = 281;
            fboCamera.viewportHeight = 500;
            batcher.setProjectionMatrix(fboCamera.combined);
        }

        if (ori == 1) {
            fboCamera.viewportWidth = 500;
            fboCamera.viewportHeight = 281;
            batcher.setProjectionMatrix(fboCamera.combined);
        }
        batcher.draw(tex, 0, 0, overdrawx, overdrawy);
        batcher.end();
        if (resolution == 3){ fboh.end();}
        if (resolution == 2){ fbo.end(); }
        if (resolution == 1) {fbom.end(); }
        if (resolution == 0) {fbol.end();}


        // The second pass drops the shader and tints the buffer texture with fr, fg and fb, which
        // ColorSetter sets to white.
        batcher.begin();
        batcher.setShader(null);

        if (ori == 0) {
            batcher.setProjectionMatrix(camera.combined);
            batcher.setColor(fr, fg, fb, 1);
            if (resolution == 3){batcher.draw(fboh.getColorBufferTexture(),0,0,camera.viewportWidth,camera.viewportHeight);}
            if (resolution == 2) {batcher.draw(fbo.getColorBufferTexture(), 0, 0, camera.viewportWidth, camera.viewportHeight);}
            if (resolution == 1) {batcher.draw(fbom.getColorBufferTexture(), 0, 0, camera.viewportWidth, camera.viewportHeight);}
            if (resolution == 0) {batcher.draw(fbol.getColorBufferTexture(), 0, 0, camera.viewportWidth, camera.viewportHeight);}
        }

        if (ori == 1) {
            batcher.setProjectionMatrix(cameraLS.combined);
            batcher.setColor(fr, fg, fb, 1);
            if (resolution == 3){batcher.draw(fboh.getColorBufferTexture(),0,0,cameraLS.viewportWidth,cameraLS.viewportHeight);}
            if (resolution == 2) {batcher.draw(fbo.getColorBufferTexture(), 0, 0, cameraLS.viewportWidth, cameraLS.viewportHeight);}
            if (resolution == 1) {batcher.draw(fbom.getColorBufferTexture(), 0, 0, cameraLS.viewportWidth, cameraLS.viewportHeight);}
            if (resolution == 0) {batcher.draw(fbol.getColorBufferTexture(), 0, 0, cameraLS.viewportWidth, cameraLS.viewportHeight);}
        }
        batcher.end();

    }

    private void update(float delta) {
        // Uses the global frame delta rather than the delta parameter.
        time += Gdx.graphics.getDeltaTime();

        // Restarts shader time after 12π seconds, about 37.7 s, so the time uniform stays bounded.
        if (TimeUtils.timeSinceNanos(StartTime) > (1000000000f * (12*pi))){
            time = 0;
            StartTime = TimeUtils.nanoTime();
        }

        // The rotation accumulates at angle degrees per frame. Switch value 0 restores the default
        // axes and undoes it.
        if (RotationSwitch == 1){fboCamera.rotate(angle);}

        if (RotationSwitch == 0){
            fboCamera.up.set(0, 1, 0);
            fboCamera.direction.set(0, 0, -1);}

        camera.update();
        cameraLS.update();
        fboCamera.update();

        if(WarpXSwitch == 1){WarpScalerX();}

        if(WarpYSwitch == 1){WarpScalerY();}

        plas.begin();
        plas.setUniformf("time", time);
        plas.setUniformf("timescale", timescale);
        plas.setUniformf("xscale",XScale);
        plas.setUniformf("yscale",YScale);
        plas.end();

    }

    @Override
    public void render(float delta) {

        if (paused == 0) {
            update(delta);
            draw(delta);
        }

    }

    @Override
    public void resize(int width, int height) {

        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){ori=0;}

        if (Gdx.graphics.getWidth()>Gdx.graphics.getHeight()){ori=1;}

        time = 0;
        StartTime = TimeUtils.nanoTime();

    }

    @Override
    public void resume() {

        paused = 0;
        time = 0;
        StartTime = TimeUtils.nanoTime();
        LoadSettings();
        setupParam();
    }

    @Override
    public void show() {

        paused = 0;
        time = 0;
        StartTime = TimeUtils.nanoTime();
        LoadSettings();
        setupParam();
    }

    /**
     * The scale setters must run before the warp setters, because the warp bounds read XScaleTMP
     * and YScaleTMP.
     */
    public void setupParam(){

        ColorSetter();

        if(RotationSwitch == 0) {angle=0;}

        if(RotationSwitch == 1){RotationSetter();}

        ScaleSetterX();
        WarpSetterX();
        ScaleSetterY();
        WarpSetterY();
    }

    public void RotationSetter(){ //Calculation function for rotation speed

        // For example, RotAmt 50 gives 0.5 and then 1.0 degree per frame; RotDir 0 makes it
        // negative.
        rTmp = RotAmt / 100f;

        finRot = rTmp * 2;

        if(RotDir == 0){angle =0 - finRot ;}

        if(RotDir == 1){angle = finRot;}

    }

    public void ColorSetter(){

        fr = 1;
        fg = 1;
        fb = 1;

        plas.begin();
        plas.setUniformi("palette", clr);
        plas.end();

    }

    public void WarpScalerX(){

        // With the defaults the bounds are 20.96 and 40 and the step is 0.25. ex starts at 12,
        // below minX, so it climbs until it passes 40 and then falls. It can overshoot a bound by
        // up to one step before reversing.
        if(ex > maxX){direction = 0;}

        if(ex < minX){direction = 1;}

        if(direction ==1) {ex = ex + XscaleSpeed;}

        if(direction ==0) {ex = ex - XscaleSpeed;}

        XScale = ex;

    }

    public void WarpScalerY(){

        if(ey > maxY){directionY = 0;}

        if(ey < minY){directionY = 1;}

        if(directionY ==1) {ey = ey + YscaleSpeed;}

        if(directionY ==0) {ey = ey - YscaleSpeed;}

        YScale = ey;

    }

    public void WarpSetterX(){

        xStmp = XsclSpd / 100f;

        XscaleSpeed = xStmp * .5f;

        // The floor keeps a speed setting of 0 moving at 0.005 per frame.
        if(XscaleSpeed < .005f){XscaleSpeed = .005f;}

        xWt = WarpXAmt / 100f;

        // Amount 0 gives 12 and 100 gives 40, the same mapping the scale setters use.
        WarpXTMP = (xWt * 28f) + 12f;

        // When the scale equals the warp target, neither branch runs and the bounds keep their
        // previous values, initially 6 and 70.
        if(XScaleTMP < WarpXTMP){ minX = XScaleTMP; maxX = WarpXTMP;}

        if(XScaleTMP > WarpXTMP){ minX = WarpXTMP; maxX = XScaleTMP;}

    }

    public void WarpSetterY(){

        yStmp = YsclSpd / 100f;

        YscaleSpeed = yStmp * .5f;

        if(YscaleSpeed < .005f){ YscaleSpeed = .005f; }

        yWt = WarpYAmt / 100f;

        WarpYTMP = (yWt * 28f) + 12f;

        // Equal values leave minY and maxY unchanged, as on the x axis.
        if(YScaleTMP < WarpYTMP){ minY = YScaleTMP; maxY = WarpYTMP;}

        if(YScaleTMP > WarpYTMP){ minY = WarpYTMP; maxY = YScaleTMP;}


    }

    public void ScaleSetterX(){ //Calculation function for x scale

        xSt = XScl / 100f;

        // For example, period 32 gives 0.32*28+12 = 20.96.
        XScaleTMP = (xSt * 28f) + 12f;

        XScale = XScaleTMP;


    }


    public void ScaleSetterY(){ //Calculation function for y scale

        ySt = YScl / 100f;

        YScaleTMP = (ySt * 28f) + 12f;

        YScale = YScaleTMP;

    }

    /**
     * The color default of 1 replaces the field's initial 6 on every show or resume.
     */
    public void LoadSettings(){
        Preferences prefs = Gdx.app.getPreferences("plasmaSettings");
        resolution  = prefs.getInteger("resolution",2);
        clr  = prefs.getInteger("color",1);
        RotationSwitch  = prefs.getInteger("rotSW",0);
        WarpXSwitch = prefs.getInteger("XwarpSW",0);
        WarpYSwitch = prefs.getInteger("YwarpSW",0);
        RotDir = prefs.getInteger("rotateDir",0);
        RotAmt = prefs.getInteger("rotate",50);
        WarpXAmt = prefs.getInteger("Xwarp",100);
        XScl = prefs.getInteger("Xperiod",32);
        XsclSpd = prefs.getInteger("Xwarpspeed",50);
        WarpYAmt = prefs.getInteger("Ywarp",100);
        YScl = prefs.getInteger("Yperiod",32);
        YsclSpd = prefs.getInteger("Ywarpspeed",50);
        timescali  = prefs.getInteger("timescale",100);
        timescalTmp = timescali / 100f;
        // Maps 0..100 onto 0.2..1.0; the default of 100 gives 1.0.
        timescale = .2f + (.8f * timescalTmp);
    }
}
