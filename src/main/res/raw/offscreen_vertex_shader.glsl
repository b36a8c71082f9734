// an ordinary 2D texture drawn through u_Transform
uniform mat4 u_Transform;
attribute vec4 a_Position;
attribute vec2 a_TexCoords;
varying vec2 v_TexCoords;

void main() {
    v_TexCoords = a_TexCoords;
    gl_Position = u_Transform * a_Position;
}
