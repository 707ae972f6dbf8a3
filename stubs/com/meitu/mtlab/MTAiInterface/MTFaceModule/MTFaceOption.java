// Stand-in for the Meitu AI engine: the face module's options.
package com.meitu.mtlab.MTAiInterface.MTFaceModule;

public class MTFaceOption {
    public int mode;
    public long option;
}
