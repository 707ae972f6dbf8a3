// Stand-in for the host's ent packet: the mobile client packet (a head with the protocol types, the
// request context, the client's identity, and the inner protocol bytes), marshalled into a ByteString.
package com.yymobile.core.ent.protos;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.uniondif.LiveKitAppidManager;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public final class PMobcli {
    private PMobcli() {
    }

    public static final class MobHead {
        public Uint16 maxType = new Uint16(0);
        public Uint16 minType = new Uint16(0);
        public long subCid;
        public String appData;
        public String traceId = "";
        public long pts;
        public long anchorUid;
        /** The client's identity: platform, device, version, channel, app. */
        public final Map<String, String> extend = new TreeMap<>();

        public void setPlatformAndroid() {
            extend.put("platform", "android");
        }

        public void setDevicesId() {
            extend.put("deviceId", hdid());
        }

        public void setVersion() {
            extend.put("version", version());
        }

        public void setChannel() {
            extend.put("channel", LiveKitAppidManager.getLiveKitAppid());
        }

        public void setHdid() {
            extend.put("hdid", hdid());
        }

        public void setAppId() {
            extend.put("appId", LiveKitAppidManager.getLiveKitAppid());
        }

        public void setMPClientId() {
            extend.put("mpClientId", LiveKitAppidManager.getLiveKitAppid());
        }

        public void setMPDeviceId() {
            extend.put("mpDeviceId", hdid());
        }

        public void setMPVersion() {
            extend.put("mpVersion", version());
        }

        public void setProtobufContentType() {
            extend.put("contentType", "protobuf");
        }

        private static String hdid() {
            return ICoreManagerBase.getCore(IHiidoStatisticNewCore.class).getHdid();
        }

        private static String version() {
            Context context = BasicConfig.getInstance().getAppContext();
            try {
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return name == null ? "" : name;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static final class MobPacket {
        public final MobHead head = new MobHead();
        public byte[] data = new byte[0];

        public void toString(ByteString out) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(bytes);
            o.writeShort(head.maxType.toInt());
            o.writeShort(head.minType.toInt());
            o.writeLong(head.subCid);
            o.writeUTF(head.appData == null ? "" : head.appData);
            o.writeUTF(head.traceId == null ? "" : head.traceId);
            o.writeLong(head.pts);
            o.writeLong(head.anchorUid);
            o.writeInt(head.extend.size());
            for (Map.Entry<String, String> e : head.extend.entrySet()) {
                o.writeUTF(e.getKey());
                o.writeUTF(e.getValue());
            }
            o.writeInt(data.length);
            o.write(data);
            out.setBytes(bytes.toByteArray());
        }

        public void unString(ByteString in) throws IOException {
            DataInputStream i = new DataInputStream(new ByteArrayInputStream(in.getBytes()));
            head.maxType = new Uint16(i.readUnsignedShort());
            head.minType = new Uint16(i.readUnsignedShort());
            head.subCid = i.readLong();
            head.appData = i.readUTF();
            head.traceId = i.readUTF();
            head.pts = i.readLong();
            head.anchorUid = i.readLong();
            for (int n = i.readInt(); n > 0; n--) {
                head.extend.put(i.readUTF(), i.readUTF());
            }
            data = new byte[i.readInt()];
            i.readFully(data);
        }
    }
}
