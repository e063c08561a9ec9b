#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform float time;      // seconds, restarted every 12 pi
uniform float timescale; // flow speed, 0.2..1.0
uniform float xscale;    // horizontal density, 12..40
uniform float yscale;    // vertical density, 12..40
uniform int palette;     // 0..10

// The main colour of each palette; the settings screen's thumbnails palette0..palette10 show it.
vec3 mainColour(int p) {
    if (p == 0) return vec3(1.0, 0.15, 0.1);
    if (p == 1) return vec3(1.0, 0.55, 0.05);
    if (p == 2) return vec3(0.95, 0.9, 0.1);
    if (p == 3) return vec3(0.3, 0.9, 0.15);
    if (p == 4) return vec3(0.1, 0.85, 0.8);
    if (p == 5) return vec3(0.15, 0.35, 1.0);
    if (p == 6) return vec3(0.55, 0.2, 1.0);
    if (p == 7) return vec3(0.95, 0.15, 0.75);
    if (p == 8) return vec3(1.0, 0.5, 0.65);
    if (p == 9) return vec3(0.85, 0.85, 0.85);
    return vec3(0.6, 0.35, 0.15);
}

void main() {
    float t = time * timescale;
    vec2 p = v_texCoords;
    float v = sin(p.x * xscale + t)
            + sin(p.y * yscale - t)
            + sin((p.x + p.y) * 0.5 * (xscale + yscale) + 0.5 * t)
            + sin(length(p - 0.5) * (xscale + yscale) - 1.5 * t);
    float s = 0.5 + 0.5 * sin(v * 1.5708);
    vec3 c = mainColour(palette) * (0.15 + 0.85 * s) + vec3(0.5 * s * s * s * s);
    gl_FragColor = v_color * vec4(c, 1.0);
}
