package talravo.smsPack;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从输入流转换数据转据成类
 * 
 *
 */
public class DataTools{
	public static byte head0;
	public static byte head1;
	public static byte head2;
	public static byte head3;
	public static byte HEAD_LENGTH = 4;
	public static byte HEAD_CHUNK_LENGTH = 17;
	public static byte PROTOCAL_VERSION = 9;
	public static byte version = PROTOCAL_VERSION;
	public static int serverVersion = 0;
	public static byte HEAD_0 = 'N';
	public static byte HEAD_1 = '%';
	public static byte HEAD_2 = '&';
	public static byte HEAD_3 = '0';
	
	public static int readBody(ByteBuffer buffer){
		int msgLength = -1;
		head0 = buffer.get();
		head1 = buffer.get();
		head2 = buffer.get();
		head3 = buffer.get();
		
		//读取数据包"N%&0"，以内找消息头，没有消息头的数据包可以考虑舍弃（礼包验证可能出现异常~~）
		boolean headresult = false;
		while(!headresult) {
			if(head0 == HEAD_0 && head1 == HEAD_1 && head2 == HEAD_2 && head3 == HEAD_3) {
				headresult = true;
			}else if(buffer.hasRemaining()) {
				head0 = head1;
				head1 = head2;
				head2 = head3;
				head3 = buffer.get();
			}else {
				return msgLength;
			}
		}
		
		version = buffer.get();
		serverVersion = buffer.getInt();
		if(version == PROTOCAL_VERSION){
			msgLength = buffer.getInt();//读取数据内容长度
		}
		return msgLength;
	}
	
	public static ByteBuffer writeBody(int op, Map<String,String> bodys){
		ByteBuffer buffer = ByteBuffer.allocate(2048).order(ByteOrder.BIG_ENDIAN);
		buffer.put(HEAD_0);
		buffer.put(HEAD_1);
		buffer.put(HEAD_2);
		buffer.put(HEAD_3);
		buffer.put(version);
		buffer.putInt(serverVersion);
		
		String bodyStr = new JSONObject(bodys).toString();
		ByteBuffer body = null;
		try {
			body = ByteBuffer.wrap(bodyStr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		buffer.putInt(body.capacity()+4);
		buffer.putInt(op);
		buffer.put(body);
		
		return buffer;
	}
}
