package jp.obdeTia;

// One piece of the rank card celebration: a glow puff (age, x, y, size percent, colour index; age -1
// marks a free slot) or a ray turning about the card (angle in degrees, speed, direction +1 or -1,
// alpha, scaleX and scaleY).
class Particle {
	int age = -1;
	float x, y;
	int size;
	int colorIndex;
	float angle;
	int speed;
	int direction;
	int alpha;
	float scaleX, scaleY;
}
