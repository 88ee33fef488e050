# ArcticAction animation: "action" starts the next action (numbered from 0);
# each frame: image sx sy sw sh ox oy bx by bw bh
# (source rect from the region's top-left; offset and box from the feet, y up)
action 0 stand
0 0 0 256 256 -128 0 -128 0 256 256
0 0 8 256 248 -128 0 -128 0 256 256
action 1 run
0 0 0 256 256 -128 0 -128 0 256 256
0 0 0 256 256 -122 6 -128 0 256 256
0 0 0 256 256 -128 0 -128 0 256 256
0 0 0 256 256 -134 6 -128 0 256 256
action 2 attack
0 0 0 256 256 -128 0 -128 0 256 256
0 0 0 256 256 -120 0 -128 0 256 256
0 0 0 256 256 -112 0 -128 0 256 256
0 0 0 256 256 -120 0 -128 0 256 256
action 3 hurt
0 0 0 256 256 -136 0 -128 0 256 256
0 0 0 256 256 -132 0 -128 0 256 256
action 4 die
0 0 0 256 256 -128 0 -128 0 256 256
0 0 64 256 192 -128 0 -128 0 256 256
0 0 128 256 128 -128 0 -128 0 256 256
0 0 192 256 64 -128 0 -128 0 256 256
