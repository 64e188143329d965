precision mediump float;

uniform sampler2D k_Texture;
uniform sampler2D u_Occlusion;

varying vec2 v_TexCoordinate;

void main()
{
    // ETC1 has no alpha channel: the model's _alpha texture gives it, white where the model shows.
    // Blending is off, so what it marks transparent is dropped.
    float alpha = texture2D(u_Occlusion, v_TexCoordinate).r;
    if (alpha < 0.5) {
        discard;
    }
    gl_FragColor = vec4(texture2D(k_Texture, v_TexCoordinate).rgb, alpha);
}
