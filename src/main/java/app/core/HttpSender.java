package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends queued messages one at a time on its own thread, which starts in the constructor. Each
 * result goes to listener.onResult or listener.onError.
 */
public class HttpSender implements Runnable{
    private UploadListener listener = null;
    private volatile boolean finished = false;
    private String url = "";

	private Vector messages;
	public HttpSender(String urlString, UploadListener l){
		messages = new Vector();
		url = urlString;
        listener = l;
        
		new Thread(this).start();
    }

	public void stop(){
		// finished is set before notify so that a waiting run sees it on waking. Messages still
		// queued are then never sent.
		finished = true;
        synchronized(this){
            notify();
        }
    }

	private void sendRequest(String message) {
        HttpConnection connection = null;
		byte[] buffer = new byte[1024];
		String response = "";
		String error = "";
		boolean hasError = false;
		int ret = 0;

		InputStream in = null;
		DataOutputStream dout = null;
		DataInputStream dIn = null;

		try{
			// Create the connection using the Connector class
			connection = (HttpConnection)Connector.open(url, Connector.READ_WRITE);

			// Prepare and send request as binary data
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("Content-Type","application/octet-stream");
			connection.setRequestProperty("Connection","Keep-Alive");
			dout = connection.openDataOutputStream();
			// The body is one writeUTF string: a two-byte length followed by modified UTF-8. The
			// response is decoded the same way below.
			dout.writeUTF(message);

			//  Send request
			in = connection.openInputStream();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();

			while (true) {
				ret = in.read(buffer);
				if (ret == -1) {
					break;
				}
				if (ret > 0) {
					//  Append to the response buffer
					bout.write(buffer, 0, ret);
				}
			}
			// The whole body is buffered first, then only its first UTF string is read.
			dIn = new DataInputStream(new ByteArrayInputStream(bout.toByteArray()));
			response = dIn.readUTF();
			bout.close();
			dIn.close();
		}
		catch(Exception e){
			hasError = true;
			error = e.getMessage();
		}
		finally{
			//  Close connections...
			try { if(dout != null){dout.close();dout = null;}}catch(Exception ex){}
			try { if(in != null) {in.close();in = null;}}catch(Exception ex){}
			try {if(connection != null) {connection.close();connection = null;}}catch(Exception ex){}
        }
        if (hasError) {
            // Listener callbacks run on the sender thread.
            listener.onError(error);
        } else {
            listener.onResult(response);
        }
    }

    public void run() {
		String data;

		while(!finished){ // finishedがtrueになるまで繰り返す
			synchronized(this){ // messagesの操作を同期

				//  messagesが0以外ならsendRequest実行
				if(messages.size() != 0){
					data = (String)messages.elementAt(0);
					// The message is taken under the lock and sent outside it, so enqueue does not
					// block during network I/O.
					messages.removeElementAt(0);
				}
				else {
                    try{
                        //  ロックを解放し通知が来るまで待機
                        wait();
                    }
                    catch(InterruptedException iex){}
                    if(finished) {
                        break;
                    } else {
                        continue;
                    }
                }
			}
			sendRequest(data);
		}
    }

	public synchronized void enqueue(String message){
		this.messages.addElement(message);
		notify();
    }
    

}
