package com.privolix.ram_4d;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.privolix.objects.ParticleShooter;
import com.privolix.objects.ParticleSystem;
import com.privolix.objects.Skybox;
import com.privolix.objects.StageGold;
import com.privolix.objects.Talent;
import com.privolix.objects.TalentForStage;
import com.privolix.objects.TalentLarge;
import com.privolix.programs.NarasimhaShaderProgram;
import com.privolix.programs.ParticleShader;
import com.privolix.programs.SkyboxShaderProgram;
import com.privolix.util.Geometry;
import com.privolix.util.MatrixHelper;
import com.privolix.util.TextureHelper;
import com.privolix.util.TextureHelperEtc;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.GL_BLEND;
import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_DEPTH_BUFFER_BIT;
import static android.opengl.GLES20.GL_DEPTH_TEST;
import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glDepthMask;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glViewport;

/**
 * Draws on the GL thread: the skybox first, then one model set chosen by animOption, then optional
 * additive particles. Settings are read in onSurfaceChanged, not per frame.
 */
public class KRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "Narasimha";
    private static final String BACKGROUND = "bg";
    private static final String ROTATE = "rotate";
    private static final String PARTICLE = "particle";
    private static final String ANIMATION = "anim";

    private final Context context;

    private final float[] projectionMatrixTalent = new float[16];
    private final float[] projectionMatrixSkyBox = new float[16];
    private final float[] projectionMatrixParticle = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] viewProjectionMatrix = new float[16];

    private float xRotation;


    private final float[] mModelMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];

    // ------Model------//
    private Skybox skybox;
    private Talent talent;
    private TalentLarge talentLarge;
    private TalentForStage talentForStage;
    private StageGold stageGold;




    // ------Shader------//
    private SkyboxShaderProgram skyboxProgram;
    private NarasimhaShaderProgram jagganathProgram;

    // ------Texture------//
    private int particleTexture;
    private int talentColor;
    private int talentAlpha;
    private int talentColorLarge;
    private int talentAlphaLarge;
    private int stageGoldColor;
    private int stageGoldAlpha;
    private int skyboxTexture;



    // ------ Particle-----//
    private ParticleShader particleProgram;
    private ParticleSystem particleSystem;
    private long globalStartTime;
    private ParticleShooter particleShooter;

    // SHARED PREFERENCES
    private int bgOption;
    private boolean rotate;
    private boolean particle;
    private int animOption;


    private final float[] projectionMatrixTalentLarge = new float[16];
    private final float[] projectionMatrixTalentStage = new float[16];
    private final float[] mViewMatrixStage = new float[16];
    private final float[] mViewMatrixLarge = new float[16];


    public KRenderer(Context context) {
        this.context = context;
    }

    /**
     * Only horizontal drag is used; each 16 units of deltaX add one degree, so 160 turns the model
     * 10 degrees and the skybox 5 degrees the other way.
     */
    public void handleTouchDrag(float deltaX, float deltaY) {
        xRotation += deltaX / 16f;
    }


    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Depth testing stays on for the whole run; only drawParticle changes depth writes.
        glEnable(GL_DEPTH_TEST);

        // ------ Shader & Models-----//
        skyboxProgram = new SkyboxShaderProgram(context);
        skybox = new Skybox(context);

        jagganathProgram = new NarasimhaShaderProgram(context);
        talent = new Talent(context);
        talentLarge = new TalentLarge(context);
        talentForStage = new TalentForStage(context);
        stageGold = new StageGold(context);


        // Particle Effect
        particleProgram = new ParticleShader(context);
        // 3000 is the capacity handed to the particle system.
        particleSystem = new ParticleSystem(3000);
        // Particle time counts from here, so it restarts whenever the surface is recreated.
        globalStartTime = System.nanoTime();

        // ------Texture------//
        // The skybox texture went with the previous context, so onSurfaceChanged must not delete it.
        skyboxTexture = 0;
        talentColor = TextureHelperEtc.loadTexture(context, R.raw.collage09);
        talentAlpha = TextureHelperEtc.loadTexture(context, R.raw.collage09_alpha);

        talentColorLarge = TextureHelperEtc.loadTexture(context, R.raw.collage06);
        talentAlphaLarge = TextureHelperEtc.loadTexture(context, R.raw.collage06_alpha);


        // This is the particle sprite passed to ParticleShader, loaded through TextureHelper
        // rather than TextureHelperEtc.
        particleTexture = TextureHelper.loadTexture(context, R.drawable.red_flower);

        stageGoldColor = TextureHelperEtc.loadTexture(context, R.raw.backgate04);
        stageGoldAlpha = TextureHelperEtc.loadTexture(context, R.raw.backgate04_alpha);



        // Particle shooter
        float startX = 0f, startY = 0f, startZ = 0f;
        float directionX = 0f, directionY = -0.5f, directionZ = 0f;// Y negative to shoot the particles from top to down.
        Geometry.Vector particleDirection = new Geometry.Vector(directionX, directionY, directionZ);
        final int particleShooterColor = Color.WHITE;
        final float angleVariance = 30f;
        final float speedVariance = 1f;
        particleShooter = new ParticleShooter(new Geometry.Point(startX, startY, startZ), particleDirection, particleShooterColor, angleVariance, speedVariance);


    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        // Set the OpenGL viewport to fill the entire surface.
        glViewport(0, 0, width, height);
        // The cast comes before the division to avoid integer division: 1080 by 1920 gives 0.5625,
        // not 0.
        final float aspectRatio = (float) width / height;


        // Projection Matrix
        MatrixHelper.perspectiveM(projectionMatrixTalent, 60, aspectRatio, 1f, 150f);
        MatrixHelper.perspectiveM(projectionMatrixTalentStage, 50, aspectRatio, 1f, 150f);
        MatrixHelper.perspectiveM(projectionMatrixTalentLarge, 15, aspectRatio, 1f, 220f);
        MatrixHelper.perspectiveM(projectionMatrixParticle, 25, aspectRatio, 1f, 100f);
        MatrixHelper.perspectiveM(projectionMatrixSkyBox, 80, aspectRatio, 1f, 150f);

        // Preferences are read only here, so a change applies at the next surface change. A
        // non-numeric stored string makes parseInt throw NumberFormatException.
        bgOption = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(BACKGROUND, "0"));
        animOption = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(ANIMATION, "0"));

        rotate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ROTATE, true);

        particle = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PARTICLE, true);


        // Position the eye behind the origin.
        final float eyeX = 0.0f;
        final float eyeY = 2.5f;
        final float eyeZ = 34.0f;

        // We are looking toward the distance
        final float lookX = 0.0f;
        final float lookY = 2.5f;
        final float lookZ = 0.0f;

        // Set our up vector. This is where our head would be pointing were we holding the camera.
        final float upX = 0.0f;
        final float upY = 1.0f;
        final float upZ = 0.0f;

        // Set the view matrix. This matrix can be said to represent the camera position.
        // NOTE: In OpenGL 1, a ModelView matrix is used, which is a combination of a model and view matrix. In OpenGL 2, we can keep track of these matrices separately if we choose.
        Matrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);

        // Position the eye behind the origin.
        final float eyeXStage = 0.0f;
        final float eyeYStage = 2.5f;
        final float eyeZStage = 40.0f;

        // We are looking toward the distance
        final float lookXStage = 0.0f;
        final float lookYStage = 2.5f;
        final float lookZStage = 0.0f;

        // Set our up vector. This is where our head would be pointing were we holding the camera.
        final float upXStage = 0.0f;
        final float upYStage = 1.0f;
        final float upZStage = 0.0f;

        // Set the view matrix. This matrix can be said to represent the camera position.
        // NOTE: In OpenGL 1, a ModelView matrix is used, which is a combination of a model and view matrix. In OpenGL 2, we can keep track of these matrices separately if we choose.
        Matrix.setLookAtM(mViewMatrixStage, 0, eyeXStage, eyeYStage, eyeZStage, lookXStage, lookYStage, lookZStage, upXStage, upYStage, upZStage);


        // TALENT VIEW
        // Position the eye behind the origin.
        final float eyeXLarge = 0.0f;
        final float eyeYLarge = 7.0f;
        final float eyeZLarge = 110.0f;

        // We are looking toward the distance
        final float lookXLarge = 0.0f;
        final float lookYLarge = 7.0f;
        final float lookZLarge = 0.0f;

        // Set our up vector. This is where our head would be pointing were we holding the camera.
        final float upXLarge = 0.0f;
        final float upYLarge = 1.0f;
        final float upZLarge = 0.0f;

        // Set the view matrix. This matrix can be said to represent the camera position.
        // NOTE: In OpenGL 1, a ModelView matrix is used, which is a combination of a model and view matrix. In OpenGL 2, we can keep track of these matrices separately if we choose.
        Matrix.setLookAtM(mViewMatrixLarge, 0, eyeXLarge, eyeYLarge, eyeZLarge, lookXLarge, lookYLarge, lookZLarge, upXLarge, upYLarge, upZLarge);


        // Must stay after the perspective calls above, because option 3 replaces the 80 degree
        // skybox projection with a 50 degree one. The texture is reloaded on every surface change,
        // after the one it replaces is deleted, and unknown values fall back to sea.
        glDeleteTextures(1, new int[]{skyboxTexture}, 0);
        switch (bgOption) {
            case 1:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.diwali);
                break;
            case 2:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.h1);
                break;
            case 3:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.g2);
                MatrixHelper.perspectiveM(projectionMatrixSkyBox, 50, aspectRatio, 1f, 150f);
                break;
            case 4:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.bokeh);
                break;
            default:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.sea);
                break;
        }


    }


    @Override
    public void onDrawFrame(GL10 glUnused) {
        // The depth clear only takes effect while depth writes are on, which is why drawParticle
        // restores glDepthMask(true) before returning.
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

        drawSkybox();

        // Values other than 1 and 2 draw the default talent view. Option 2 draws two models that
        // share the stage camera and projection.
        switch (animOption) {
            case 0:
                drawTalent();
                break;
            case 1:
                drawTalentLarge();
                break;
            case 2:
                drawTempleGod();
                drawTemple();
                break;
            default:
                drawTalent();
                break;
        }


        if (particle) {
            drawParticle();

        }


    }


    private void drawTalent() {

        Matrix.setIdentityM(mModelMatrix, 0);
        // The touch angle is applied first, then the timed spin, both about the Y axis.
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0, 1, 0);

        if (rotate) {
            // uptimeMillis modulo 120000 gives 0 to 119999 ms, so the angle runs from 0 to about
            // -360 degrees. That is one turn every two minutes with no jump at the wrap.
            long time = SystemClock.uptimeMillis() % 120000L;
            float angleInDegrees = (-0.003f) * time;
            Matrix.rotateM(mModelMatrix, 0, angleInDegrees, 0.0f, 1.0f, 0f);
        }


// This multiplies the view matrix by the model matrix, and stores the result in the MVP matrix (which currently contains model * view).
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);

        // Must precede setUniforms, since glUniform calls act on the program in use.
        jagganathProgram.useProgram();

// This multiplies the modelview matrix by the projection matrix, and stores the result in the MVP matrix (which now contains model * view * projection).
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixTalent, 0, mMVPMatrix, 0);

        jagganathProgram.setUniforms(mMVPMatrix);
        jagganathProgram.setColorTexture(talentColor);
        jagganathProgram.setOcclusion(talentAlpha);


        talent.bindData(jagganathProgram);

        talent.draw();


    }


    private void drawTalentLarge() {

        Matrix.setIdentityM(mModelMatrix, 0);


        Matrix.rotateM(mModelMatrix, 0, xRotation, 0, 1, 0);

        if (rotate) {
            // 90000 ms times 0.004 is 360 degrees, so this model turns once every 90 seconds.
            long time = SystemClock.uptimeMillis() % 90000L;
            float angleInDegrees = (-0.004f) * time;
            Matrix.rotateM(mModelMatrix, 0, angleInDegrees, 0.0f, 1.0f, 0f);
        }

// This multiplies the view matrix by the model matrix, and stores the result in the MVP matrix (which currently contains model * view).
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrixLarge, 0, mModelMatrix, 0);

        jagganathProgram.useProgram();

// This multiplies the modelview matrix by the projection matrix, and stores the result in the MVP matrix (which now contains model * view * projection).
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixTalentLarge, 0, mMVPMatrix, 0);

        jagganathProgram.setUniforms(mMVPMatrix);
        jagganathProgram.setColorTexture(talentColorLarge);
        jagganathProgram.setOcclusion(talentAlphaLarge);

        talentLarge.bindData(jagganathProgram);

        talentLarge.draw();

    }

    private void drawTempleGod() {

        Matrix.setIdentityM(mModelMatrix, 0);


        Matrix.rotateM(mModelMatrix, 0, xRotation, 0, 1, 0);

        if (rotate) {
            long time = SystemClock.uptimeMillis() % 120000L;
            float angleInDegrees = (-0.003f) * time;
            Matrix.rotateM(mModelMatrix, 0, angleInDegrees, 0.0f, 1.0f, 0f);
        }

// This multiplies the view matrix by the model matrix, and stores the result in the MVP matrix (which currently contains model * view).
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrixStage, 0, mModelMatrix, 0);

        jagganathProgram.useProgram();

// This multiplies the modelview matrix by the projection matrix, and stores the result in the MVP matrix (which now contains model * view * projection).
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixTalentStage, 0, mMVPMatrix, 0);

        jagganathProgram.setUniforms(mMVPMatrix);
        jagganathProgram.setColorTexture(talentColor);
        jagganathProgram.setOcclusion(talentAlpha);

        talentForStage.bindData(jagganathProgram);

        talentForStage.draw();

    }

    private void drawTemple() {

        Matrix.setIdentityM(mModelMatrix, 0);


        Matrix.rotateM(mModelMatrix, 0, xRotation, 0, 1, 0);

        if (rotate) {
            long time = SystemClock.uptimeMillis() % 120000L;
            float angleInDegrees = (-0.003f) * time;
            Matrix.rotateM(mModelMatrix, 0, angleInDegrees, 0.0f, 1.0f, 0f);
        }

// This multiplies the view matrix by the model matrix, and stores the result in the MVP matrix (which currently contains model * view).
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrixStage, 0, mModelMatrix, 0);

        jagganathProgram.useProgram();

// This multiplies the modelview matrix by the projection matrix, and stores the result in the MVP matrix (which now contains model * view * projection).
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixTalentStage, 0, mMVPMatrix, 0);

        jagganathProgram.setUniforms(mMVPMatrix);
        jagganathProgram.setColorTexture(stageGoldColor);
        jagganathProgram.setOcclusion(stageGoldAlpha);

        stageGold.bindData(jagganathProgram);

        stageGold.draw();

    }


    private void drawSkybox() {
        Matrix.setIdentityM(viewMatrix, 0);


        // Half the touch angle with the opposite sign, so the sky moves against the model.
        Matrix.rotateM(viewMatrix, 0, (-xRotation / 2), 0, 1, 0);

        if (rotate) {
            // 110000 ms times 0.0032727274 is about 360 degrees, giving one turn every 110
            // seconds. The positive sign turns the sky against the models.
            long time = SystemClock.uptimeMillis() % 110000L;
            float angleInDegrees = (0.0032727274f) * time;
            Matrix.rotateM(viewMatrix, 0, angleInDegrees, 0.0f, 1.0f, 0f);
        }


        // No camera translation is applied, so the skybox stays centred on the viewer.
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrixSkyBox, 0, viewMatrix, 0);

        skyboxProgram.useProgram();
        skyboxProgram.setUniforms(viewProjectionMatrix, skyboxTexture);

        skybox.bindData(skyboxProgram);
        skybox.draw();
    }


    private void drawParticle() {
        Matrix.setIdentityM(viewMatrix, 0);

        // The particle origin sits at (0, 10, 1) in this view; no other camera transform applies
        // to particles.
        Matrix.translateM(viewMatrix, 0, 0f, 10f, 1f);

        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrixParticle, 0, viewMatrix, 0);


        // Seconds since onSurfaceCreated: 2,500,000,000 ns elapsed gives 2.5.
        float currentTime = (System.nanoTime() - globalStartTime) / 1000000000.0f;
        // One new particle is added per drawn frame.
        int particlesPerFrame = 1;
        particleShooter.addParticles(particleSystem, currentTime, particlesPerFrame);

        // Particles don't write to the depth buffer; they are blended additively.
        glDepthMask(false);

        glEnable(GL_BLEND);
        // With GL_ONE, GL_ONE colours add up, so overlapping particles brighten and their draw
        // order does not matter.
        glBlendFunc(GL_ONE, GL_ONE);

        particleProgram.useProgram();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime, particleTexture);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();

        // Blending and depth writes are restored so the next frame draws opaque and its depth
        // clear works.
        glDisable(GL_BLEND);

        glDepthMask(true);

    }


}
