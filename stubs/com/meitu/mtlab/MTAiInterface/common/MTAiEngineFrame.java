// Stand-in for the Meitu AI engine: the frame handed to a run.
package com.meitu.mtlab.MTAiInterface.common;

public class MTAiEngineFrame {
    public MTAiEngineImage colorImage;
}
