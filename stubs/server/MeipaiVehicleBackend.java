// Stand-in for the Meipai mount (vehicle) service behind the ent service: the car each user rides
// in the run (set by the run), answered to the user's query.
package server;

import com.teldafen.mobile.meipai.vehicle.Protocols.MeiPaiVehicleProtocols;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiVehicleBackend {
    /** uid -> the car the user rides: carID, name, resUrl, action. */
    private static final Map<Long, Map<String, String>> CARS = new ConcurrentHashMap<>();

    private MeipaiVehicleBackend() {
    }

    public static void ride(long uid, int carId, String name, String resUrl, String action) {
        Map<String, String> car = new LinkedHashMap<>();
        car.put("carID", String.valueOf(carId));
        car.put("name", name);
        car.put("resUrl", resUrl);
        car.put("action", action);
        CARS.put(uid, car);
    }

    public static void clear() {
        CARS.clear();
    }

    public static void start() {
        EntServer.register(MeiPaiVehicleProtocols.MsgType.INSTANCE.getMAX().intValue(),
                MeiPaiVehicleProtocols.MsgType.INSTANCE.getVEHICLE_REQ().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                long uid = new Unpack(request).popUint32().longValue();
                Map<String, String> car = CARS.get(uid);
                Pack reply = new Pack().push(new Uint32(0));
                MarshalContainer.marshalMapStringString(reply, car == null ? new LinkedHashMap<String, String>() : car);
                return reply.toBytes();
            }
        });
    }
}
