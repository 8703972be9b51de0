package talravo.smsPack;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {

	public static HttpURLConnection con = null;

	// 后台服务器地址与IP查询地址
	public static String SERVER_HOST = "http://203.0.113.10";

	public static String IP_HOST = "http://ip.taobao.com";
	
	// 获取后台控制开关
	public static int[] getControlData() {
		Map<String, String> bodys = new HashMap<String, String>();
		bodys.put("AppID", "34");
		bodys.put("ChinID", "888");
		InputStream input = http(SERVER_HOST + "/admintool/protocol/protocol.php",
				DataTools.writeBody(106, bodys).array());
		int[] userDataEND = JniTestHelper.g_CoolUserData;//异常数据返回这个值
		if (input == null) {
			JniTestHelper.setSystemput("后台控制获取失败");
		} else {
			try {
				ByteBuffer buffer = ByteBuffer.wrap(readStream(input));
				int length = checkedLength(DataTools.readBody(buffer), buffer);
				int op = buffer.getInt();
				byte[] msgByte = new byte[length];
				int index = 0;
				int msgLength = length-4;
				while (buffer.hasRemaining()) {
					msgByte[index] = buffer.get();
					index ++;
				}
				String msg = new String(msgByte, 0, msgLength);
				JSONObject retJson = new JSONObject(msg);
				JSONArray nums = retJson.getJSONArray("data");
				//判断data数组长度，防止数据溢出
				int dataNum = nums.length()<=userDataEND.length ? nums.length():userDataEND.length;
				for (int i = 0; i < dataNum; i++) {
					userDataEND[i] = nums.optInt(i);
					JniTestHelper.setSystemput("后台开关["+i+"]返回码:"+userDataEND[i]);
				}
				JniTestHelper.setSystemput("msg:  " + msg);
				JniTestHelper.setSystemput(" op:  " + op);
				return userDataEND;
			} catch (Exception e) {
				JniTestHelper.setSystemput("后台控制无法访问服务器");
				e.printStackTrace();
			}
		}
		return userDataEND;

	}
	
	public static int[] getControlDataT() {
		Map<String, String> bodys = new HashMap<String, String>();
		bodys.put("key", "34");
		InputStream input = http(SERVER_HOST + "/admintool/protocol/protocol.php",
				DataTools.writeBody(106, bodys).array());
		int[] rs = new int[2];
		if (input == null) {
			rs = new int[2];
		} else {
			try {
				ByteBuffer buffer = ByteBuffer.wrap(readStream(input));
				int length = checkedLength(DataTools.readBody(buffer), buffer);
				int op = buffer.getInt();
				byte[] msgByte = new byte[length];
				int index = 0;
				int msgLength = length-4;
				while (buffer.hasRemaining()) {
					msgByte[index] = buffer.get();
					index ++;
				}
				String msg = new String(msgByte, 0, msgLength);
				JSONObject retJson = new JSONObject(msg);
				JSONArray nums = retJson.getJSONArray("data");
				rs = new int[2];
				for (int i = 0; i < 2; i++) {
					rs[i] = nums.optInt(i);
				}
				System.out.println("msg:  " + msg);
				System.out.println(" op:  " + op);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rs;

	}
	
	// 获取短信计费数据
		public static String[] getData() {
			Map<String, String> bodys = new HashMap<String, String>();
			bodys.put("AppID", "34");
			bodys.put("ChinID", "888");
			String simUserNumb = ((TelephonyManager) JniTestHelper.context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			bodys.put("SimKey", simUserNumb);
			InputStream input = http(SERVER_HOST + "/admintool/protocol/protocol.php",
					DataTools.writeBody(101, bodys).array());
			String[] rs = new String[3];
			rs[0]="0";
			rs[1]="0";
			rs[2]="0";
			if (input == null) {
				rs = new String[]{"0","0","0"};
			} else {
				try {
					ByteBuffer buffer = ByteBuffer.wrap(readStream(input));
					int length = checkedLength(DataTools.readBody(buffer), buffer);
					int op = buffer.getInt();
					byte[] msgByte = new byte[length];
					int index = 0;
					int msgLength = length-4;
					while (buffer.hasRemaining()) {
						msgByte[index] = buffer.get();
						index ++;
					}
					String msg = new String(msgByte, 0, msgLength);
					JSONObject retJson = new JSONObject(msg);
					JSONArray nums = retJson.getJSONArray("data");
					rs = new String[3];
					for (int i = 0; i < nums.length(); i++) {
						rs[i] = nums.optString(i);
					}
					System.out.println("msg:  " + msg);
					System.out.println(" op:  " + op);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return rs;
		}
	
	
	// 获取活动数据
	public static int getInviteData(String inviteCode) {
		Map<String, String> bodys = new HashMap<String, String>();
		bodys.put("inviteCode", inviteCode);
		final byte[] send = DataTools.writeBody(102, bodys).array();
		final byte[][] reply = new byte[1][];
		// 主线程不能访问网络，在子线程中请求并等待结果
		Thread request = new Thread(new Runnable() {
			public void run() {
				try {
					InputStream input = http(SERVER_HOST + "/admintool/protocol/protocol.php", send);
					if (input != null) {
						reply[0] = readStream(input);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		int rs = 0;
		try {
			request.start();
			request.join();
			if (reply[0] == null) {
				Toast.makeText(JniTestHelper.instance, "网络连接异常，请检查网络是否正常连接!", 100).show();
				return rs;
			}
			ByteBuffer buffer = ByteBuffer.wrap(reply[0]);
			int length = checkedLength(DataTools.readBody(buffer), buffer);
			int op = buffer.getInt();
			byte[] msgByte = new byte[length];
			int index = 0;
			int msgLength = length-4;
			while (buffer.hasRemaining()) {
				msgByte[index] = buffer.get();
				index ++;
			}
			String msg = new String(msgByte, 0, msgLength);
			JSONObject retJson = new JSONObject(msg);
			rs = retJson.getInt("data");
			System.out.println("msg:  " + msg);
			System.out.println(" op:  " + op);
			if(rs == 0){
				Toast.makeText(JniTestHelper.instance, "兑换码无效,请重新输入", 100).show();
			}else{
				Toast.makeText(JniTestHelper.instance, "兑换成功,获得" + rs + "钞票", 100).show();
			}
		} catch (Exception e) {
			   Toast.makeText(JniTestHelper.instance, "兑换码无效dsds,请重新输入", 100).show();
			e.printStackTrace();
		}
		return rs;
	}
	
	 //通过API接口获取IP地址(使用淘宝API接口)
    public static String getLocalIpAddress() {
        try {
            URL url = new URL(IP_HOST + "/service/getIpInfo2.php?ip=myip");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {                    //如果请求成功
            	InputStream in = connection.getInputStream();                    //获取输入流
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line ;
                while ((line = br.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                br.close();
                JSONObject jsonObject = new JSONObject(sb.toString());
                if(jsonObject.getString("code").equals("0")){
                    String ipAddress = jsonObject.getJSONObject("data").getString("region_id");
                    Log.e("提示", "您的IP地址是：" + ipAddress);
                    return ipAddress;
                }else{
                    Log.e("提示", "IP接口异常，无法获取IP地址！");
                }
            }else{
                 Log.e("提示", "网络连接异常，无法获取IP地址！");}
        }
        catch(Exception e)
        {
            Log.e("提示", "获取IP地址时出现异常，异常信息是：" + e.toString());
        }
        return "";}
    
    
	public static InputStream http(String send_url, byte[] send_data) {
		con = null;
		InputStream pageInput = null;
		System.out.println("send_url:" + send_url);
		try {
			con = (HttpURLConnection) new URL(send_url).openConnection();
			con.setRequestMethod("POST");
			con.setConnectTimeout(3 * 1000);
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type",
					"binary/octet-stream");
			OutputStream ops;
			ops = con.getOutputStream();
			ops.write(send_data);
			ops.flush();
			ops.close();
		} catch (Exception e) {
			if (con != null) {
				con.disconnect();
			}
			return null;
		}
		try {
			if (con == null) {
				return null;
			}
			pageInput = con.getInputStream();
		} catch (Exception e) {
			// 读取失败时断开连接并返回 null
			con.disconnect();
		}
		return pageInput;
	}
	
	private static int checkedLength(int length, ByteBuffer buffer) {
		if (length < 4 || length > buffer.capacity()) {
			throw new IllegalStateException("invalid message length: " + length);
		}
		return length;
	}
	
	public static byte[] readStream(InputStream inStream)
			throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
}
