/*
 * Turns a test-script XML stream into Task objects and writes them to the database through
 * DbHelper2. parse stores the listener and clears the config tables. parseScripts then pulls
 * events: a script start tag creates the matching Task, attributes from it and from nested tags go
 * through applyAttribute, and the script end tag initializes the task and appends it to a list.
 * When the document ends, a positive wsno sends the list to saveTestPlan, and any other wsno sends
 * it to saveFirstTaskIds. The listener field is shared state: parseScripts reports to whichever
 * listener parse last stored.
 */
package cn.raltenex.anchovy.session.task;

import android.content.ContentValues;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.task2.StatusHolder;
import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.plan.PlanBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 说明：
 *  解析测试脚本XML生成测试任务并存入数据库：
 *  传入wsno时，存入测试计划及其测试任务列表；否则只存入每种任务类型第一个任务的配置ID
 */
public class ScriptXmlParser {
    /**
     * Callbacks around one parseScripts run: onStart before parsing, then either onFinish once the
     * tasks are saved and the stream is closed, or onError on an XmlPullParserException or
     * IOException.
     */
    public interface ParseListener {
        void onStart();
        void onFinish();
        void onError();
    }

	private static final boolean enabled = false;
	private static final String serviceName = "ServiceTaskParser";
	/**
	 * Element names that open a script task, compared case-insensitively against both start and
	 * end tags, so "pingscript" also creates a PingTask.
	 */
	private static final String pingTag = "PingScript";
	private static final String ftpTag = "FtpScript";
	private static final String httpTag = "HttpScript";
    private static final String gameTag = "GameScript";
    private static final String streamTag = "StreamingScript";
    private static final String dnsTag = "DnsScript";
	/**
	 * Set only by parse and may be null, in which case every callback is skipped.
	 */
	private ParseListener listener;
	/**
	 * Built-in scripts used by runSamples. They hold only ASCII characters, so the default-charset
	 * bytes from getBytes match the UTF-8 encoding the parser is told to expect.
	 */
	private String pingSampleXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<BobTest><PingScript Host=\"www.baidu.com\" PackageSize=\"64\" Loop=\"500\" /></BobTest>";

    private String ftpSampleXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<BobTest><FtpScript  IP=\"203.0.113.26\"  Port=\"8702\"  Login=\"demo_user\"  Password=\"PLACEHOLDER_PASSWORD\" TransMode=\"2\"  FileFullPath=\"/myfile0.obj\" UploadFileSize = \"2048\"/></BobTest>";

    /**
     * Session elements are not script tags, so their Url attributes land on the enclosing
     * HttpTask, giving one task with three URLs and a timeout of 60.
     */
    private String httpSampleXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<BobTest><HttpScript Timeout =\"60\">"
            + "<Session Url=\"sina.com.cn\"/><Session Url=\"baidu.com\"/><Session Url=\"sohu.com.cn\"/></HttpScript></BobTest>";

    public ScriptXmlParser() {
    }

    /**
     * Each sample goes through parse, so the config tables are cleared before every sample and no
     * listener is notified.
     */
    public void runSamples() {
        InputStream pingIn = new ByteArrayInputStream(pingSampleXml.getBytes());
        InputStream ftpIn = new ByteArrayInputStream(ftpSampleXml.getBytes());
        InputStream httpIn = new ByteArrayInputStream(httpSampleXml.getBytes());

        parse(pingIn, null);
        parse(ftpIn, null);
        parse(httpIn, null);
    }

    /**
     * Writes one plan row, then one task row per task, and returns the plan row id. When the list
     * is empty nothing is written and -1 is returned. When the version marker matched, the list
     * passed in already holds the prepended DNS task, so it is never empty in that case.
     */
    private long saveTestPlan(ArrayList<Task> taskList, long wsno) {
        long newRowId = -1;
        if (taskList.size() > 0) {
            //先把测试计划存入Plan_List表
            ContentValues values = new ContentValues();
            // startTime is the wall-clock time in milliseconds when the plan is saved, and wsno is
            // stored as text.
            values.put(DbHelper2.PlanListColumns.startTime.name(),
                    System.currentTimeMillis());
            values.put(DbHelper2.PlanListColumns.wsno.name(), ""+wsno);
            values.put(DbHelper2.PlanListColumns.planType.name(),
                    PlanBase.PlanType.PLAN_SERVER.name());
            // The id returned by this insert becomes the planId of every task row below.
            newRowId = DbHelper2.insert(values,
                    DbHelper2.TableName.Plan_List.name());
            // Cleared so that the plan columns are not written into the first task row.
            values.clear();
            //然后把测试计划对应的测试任务列表存入Task_List表
            for (Task task : taskList) {
                // planId is stored as text, so plan row 42 gives "42".
                values.put(DbHelper2.TaskListColumns.planId.name(),
                        "" + newRowId);
                // Each handled type writes the same three columns: the task's configId, the type's
                // enum name and WAITING status. A type with no case here still gets a row, holding
                // only planId, wsno and hide.
                switch (task.getType()) {
                    case TASK_FTP_UPLOAD:
                        values.put(
                                DbHelper2.TaskListColumns.configId.name(), ""
                                        + task.getConfigId());
                        values.put(
                                DbHelper2.TaskListColumns.taskType.name(),
                                TaskData.TaskType.TASK_FTP_UPLOAD.name());
                        values.put(
                                DbHelper2.TaskListColumns.status.name(),
                                StatusHolder.TaskStatus.TASK_STATUS_WAITING
                                        .name());

                        break;
                    case TASK_FTP_DOWNLOAD:
                        values.put(
                                DbHelper2.TaskListColumns.configId.name(), ""
                                        + task.getConfigId());
                        values.put(
                                DbHelper2.TaskListColumns.taskType.name(),
                                TaskData.TaskType.TASK_FTP_DOWNLOAD.name());
                        values.put(
                                DbHelper2.TaskListColumns.status.name(),
                                StatusHolder.TaskStatus.TASK_STATUS_WAITING
                                        .name());
                        break;
                    case TASK_HTTP:
                        values.put(
                                DbHelper2.TaskListColumns.configId.name(), ""
                                        + task.getConfigId());
                        values.put(
                                DbHelper2.TaskListColumns.taskType.name(),
                                TaskData.TaskType.TASK_HTTP.name());
                        values.put(
                                DbHelper2.TaskListColumns.status.name(),
                                StatusHolder.TaskStatus.TASK_STATUS_WAITING
                                        .name());
                        break;
                    case TASK_HTTP_GAME:
                        values.put(
                                DbHelper2.TaskListColumns.configId.name(), ""
                                        + task.getConfigId());
                        values.put(
                                DbHelper2.TaskListColumns.taskType.name(),
                                TaskData.TaskType.TASK_HTTP_GAME.name());
                        values.put(
                                DbHelper2.TaskListColumns.status.name(),
                                StatusHolder.TaskStatus.TASK_STATUS_WAITING
                                        .name());
                        break;
                    case TASK_HTTP_STREAM:
                        values.put(
                                DbHelper2.TaskListColumns.configId.name(), ""
                                        + task.getConfigId());
                        values.put(
                                DbHelper2.TaskListColumns.taskType.name(),
                                TaskData.TaskType.TASK_HTTP_STREAM.name());
                        values.put(
                                DbHelper2.TaskListColumns.status.name(),
                                StatusHolder.TaskStatus.TASK_STATUS_WAITING
                                        .name());
                        break;
                    case TASK_PING:
                        values.put(
                                DbHelper2.TaskListColumns.configId.name(), ""
                                        + task.getConfigId());
                        values.put(
                                DbHelper2.TaskListColumns.taskType.name(),
                                TaskData.TaskType.TASK_PING.name());
                        values.put(
                                DbHelper2.TaskListColumns.status.name(),
                                StatusHolder.TaskStatus.TASK_STATUS_WAITING
                                        .name());
                        break;
                    case TASK_DNS:
                        values.put(
                                DbHelper2.TaskListColumns.configId.name(), ""
                                        + task.getConfigId());
                        values.put(
                                DbHelper2.TaskListColumns.taskType.name(),
                                TaskData.TaskType.TASK_DNS.name());
                        values.put(
                                DbHelper2.TaskListColumns.status.name(),
                                StatusHolder.TaskStatus.TASK_STATUS_WAITING
                                        .name());
                        break;
                }
                // wsno and a hide flag of "0" are added to every row, whatever its type.
                values.put(DbHelper2.TaskListColumns.wsno.name(),
                        "" + wsno);
                values.put(DbHelper2.TaskListColumns.hide.name(), "0");
                DbHelper2.insert(values,
                        DbHelper2.TableName.Task_List.name());
                // Clearing after each insert keeps one task's columns from carrying over into the
                // next row.
                values.clear();
            }
        }
        return newRowId;
    }

    /**
     * Builds a map from task-type name to configId, keeping only the first task of each type in
     * list order, and passes it to DbHelper2.updateTaskSelection. For example, [PING config 7,
     * HTTP config 9, PING config 12] gives {TASK_PING: 7, TASK_HTTP: 9}. An empty list still makes
     * the update call, with an empty map. A prepended DNS task comes first, so it takes the
     * TASK_DNS entry ahead of any DNS task from the script.
     */
    private void saveFirstTaskIds(ArrayList<Task> taskList) {
        ContentValues values = new ContentValues();
        //每种任务类型只记录第一个任务的ConfigId
        for (Task task : taskList) {
            // Types without a case here, such as TASK_SHAKE_HTTP, get no entry.
            switch (task.getType()) {
                case TASK_FTP_UPLOAD:
                    // containsKey keeps the first value, so a later task of the same type is
                    // skipped rather than overwriting it.
                    if (!values
                            .containsKey(TaskData.TaskType.TASK_FTP_UPLOAD
                                    .name()))
                        values.put(
                                TaskData.TaskType.TASK_FTP_UPLOAD.name(),
                                task.getConfigId());
                    break;
                case TASK_FTP_DOWNLOAD:
                    if (!values
                            .containsKey(TaskData.TaskType.TASK_FTP_DOWNLOAD
                                    .name()))
                        values.put(
                                TaskData.TaskType.TASK_FTP_DOWNLOAD.name(),
                                task.getConfigId());
                    break;
                case TASK_HTTP:
                    if (!values.containsKey(TaskData.TaskType.TASK_HTTP.name()))
                        values.put(
                                TaskData.TaskType.TASK_HTTP.name(),
                                task.getConfigId());
                    break;
                case TASK_HTTP_GAME:
                    if (!values.containsKey(TaskData.TaskType.TASK_HTTP_GAME.name()))
                        values.put(
                                TaskData.TaskType.TASK_HTTP_GAME.name(),
                                task.getConfigId());
                    break;
                case TASK_HTTP_STREAM:
                    if (!values.containsKey(TaskData.TaskType.TASK_HTTP_STREAM.name()))
                        values.put(
                                TaskData.TaskType.TASK_HTTP_STREAM.name(),
                                task.getConfigId());
                    break;
                case TASK_PING:
                    if (!values.containsKey(TaskData.TaskType.TASK_PING.name()))
                        values.put(
                                TaskData.TaskType.TASK_PING.name(),
                                task.getConfigId());
                    break;
                case TASK_DNS:
                    if (!values.containsKey(TaskData.TaskType.TASK_DNS.name()))
                        values.put(
                                TaskData.TaskType.TASK_DNS.name(),
                                task.getConfigId());
                    break;
            }
        }
        DbHelper2.updateTaskSelection(values);
    }

    /**
     * Copies one XML attribute onto the task. Names match case-insensitively, and unknown names
     * are ignored. OneClickTest, ID and Name apply to every type and are checked first. Every
     * other name is dispatched on the task's type, which assumes the task is the subclass matching
     * that type for the cast. Numeric attributes must be decimal integers; otherwise
     * Integer.parseInt throws NumberFormatException, which parseScripts does not catch.
     */
    private void applyAttribute(String name, String value, Task task) {
        if (name.equalsIgnoreCase("OneClickTest"))
            task.setOneClick(Integer.parseInt(value));
        else if (name.equalsIgnoreCase("ID"))
            task.setId(Integer.parseInt(value));
        else if (name.equalsIgnoreCase("Name"))
            task.setName(value);
        else {
            // One name can reach different setters depending on the type: Loop goes to
            // PingTask.setLoop or DnsTask.setLoop, and Timeout goes to HttpTask.setTimeout or
            // DnsTask.setTestTimeout.
            switch (task.getType()) {
                case TASK_FTP_DOWNLOAD:
                case TASK_FTP_UPLOAD: {
                    if (name.equalsIgnoreCase("IP"))
                        ((FtpTask) task).setIp(value);
                    else if (name.equalsIgnoreCase("Port"))
                        ((FtpTask) task).setPort(Integer.parseInt(value));
                    else if (name.equalsIgnoreCase("Login"))
                        ((FtpTask) task).setLogin(value);
                    else if (name.equalsIgnoreCase("Password"))
                        ((FtpTask) task).setPassword(value);
                    else if (name.equalsIgnoreCase("TransMode"))
                        ((FtpTask) task).setTransmode(Integer.parseInt(value));
                    else if (name.equalsIgnoreCase("FileFullPath"))
                        ((FtpTask) task).setFileFullPath(value);
                    else if (name.equalsIgnoreCase("UploadFileSize"))
                        ((FtpTask) task).setUploadFileSize(Integer.parseInt(value));
                }
                break;
                case TASK_HTTP:
                case TASK_HTTP_GAME:
                case TASK_HTTP_STREAM:
                case TASK_SHAKE_HTTP: {
                    // Url can repeat, and each occurrence calls addUrl, so three Session children
                    // give three URLs.
                    if (name.equalsIgnoreCase("Timeout"))
                        ((HttpTask) task).setTimeout(Integer.parseInt(value));
                    else if (name.equalsIgnoreCase("Url")) {
                        ((HttpTask) task).addUrl(value);
                    }
                }
                break;

                case TASK_PING: {
                    if (name.equalsIgnoreCase("Host"))
                        ((PingTask) task).setHost(value);
                    else if (name.equalsIgnoreCase("PackageSize"))
                        ((PingTask) task).setPacketSize(Integer.parseInt(value));
                    else if (name.equalsIgnoreCase("Loop"))
                        ((PingTask) task).setLoop(Integer.parseInt(value));
                }
                break;
                case TASK_DNS:
                    // DesDomain can also repeat, and each occurrence adds one more host.
                    if (name.equalsIgnoreCase("DesDomain"))
                        ((DnsTask) task).addHost(value);
                    else if (name.equalsIgnoreCase("Interval"))
                        ((DnsTask) task).setTestInterval(Integer.parseInt(value));
                    else if (name.equalsIgnoreCase("Loop"))
                        ((DnsTask) task).setLoop(Integer.parseInt(value));
                    else if (name.equalsIgnoreCase("Timeout"))
                        ((DnsTask) task).setTestTimeout(Integer.parseInt(value));
                    break;
            }
        }
    }

    /**
     * Parses the stream and saves the tasks. It returns the new plan row id only when wsno is
     * positive and the list holds at least one task, and otherwise returns -1. For example, wsno 5
     * with one PingScript returns the inserted plan id, while wsno -1 updates the first-task
     * selection and returns -1. On an XML or I/O error, onError fires and the stack trace is
     * printed.
     */
    public long parseScripts(InputStream input, long wsno) {
        if (listener != null) {
            listener.onStart();
        }
        long newRowId = -1;
        try {
            XmlPullParser xParser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            xParser.setInput(input, "UTF-8");
            // Starts at START_DOCUMENT, and the loop advances with next() until END_DOCUMENT.
            int event = xParser.getEventType();
            // Holds the most recently opened script task and stays set across nested tags, which
            // is how Session attributes reach their HttpTask. It is not reset after the task is
            // added to the list.
            Task task = null;
            ArrayList<Task> taskList = new ArrayList<Task>(10);

            //应用版本含AU.EG时，把一个DNS任务放在任务列表最前面
            if (TheApp1.getApricot().getAppVer().indexOf("AU.EG") != -1) {
                // A fixed DNS task with id and wsno of -1. It is initialized and added before any
                // script task, so it is always first in the list and counts toward the size check
                // in saveTestPlan.
                DnsTask dnsTask = new DnsTask();
                dnsTask.addHost("run.qq.com");
                dnsTask.setTestInterval(5);
                dnsTask.setLoop(5);
                dnsTask.setTestTimeout(60);
                dnsTask.setId(-1);
                dnsTask.setWsno(-1);
                dnsTask.setName("DnsQQ");
                dnsTask.initialize();
                taskList.add(dnsTask);
            }

            while (event != XmlPullParser.END_DOCUMENT) {
                // getName returns null for non-tag events such as START_DOCUMENT or TEXT. tagName
                // is only dereferenced in the two tag cases below.
                String tagName = xParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // A start tag matching no script name leaves task unchanged, so nested
                        // elements such as Session apply their attributes to the enclosing task.
                        if (tagName.equalsIgnoreCase(pingTag)) {
                            task = new PingTask();
                        } else if (tagName.equalsIgnoreCase(ftpTag)) {
                            task = new FtpTask();
                        } else if (tagName.equalsIgnoreCase(httpTag)) {
                            task = new HttpTask(TaskData.TaskType.TASK_HTTP);
                        } else if (tagName.equalsIgnoreCase(gameTag)) {
                            task = new HttpTask(TaskData.TaskType.TASK_HTTP_GAME);
                        } else if (tagName.equalsIgnoreCase(streamTag)) {
                            task = new HttpTask(TaskData.TaskType.TASK_HTTP_STREAM);
                        } else if (tagName.equalsIgnoreCase(dnsTag)) {
                            task = new DnsTask();
                        }
                        int total = xParser.getAttributeCount();
                        // The task != null check drops attributes of tags seen before the first
                        // script tag, such as the root element's.
                        for (int i = 0; task != null && i < total; i++) {
                            applyAttribute(xParser.getAttributeName(i),
                                    xParser.getAttributeValue(i), task);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only a script end tag commits the task; a Session end tag is ignored.
                        if (tagName.equalsIgnoreCase(pingTag)
                                || tagName.equalsIgnoreCase(ftpTag)
                                || tagName.equalsIgnoreCase(httpTag)
                                || tagName.equalsIgnoreCase(gameTag)
                                || tagName.equalsIgnoreCase(streamTag)
                                || tagName.equalsIgnoreCase(dnsTag)
                            ) {
                            if (task != null) {
                                //任务属于测试计划时传入该计划的wsno，否则为-1
                                task.setWsno(wsno);
                                // Runs after every attribute and nested URL has been applied, so
                                // isReady sees the complete configuration.
                                task.initialize();
                                taskList.add(task);
                            }
                        }
                        break;
                }
                event = xParser.next();
            }

            // A wsno of 0 takes the else branch, the same as -1.
            if (wsno > 0) {
                newRowId = saveTestPlan(taskList, wsno);
            } else {
                saveFirstTaskIds(taskList);
            }
            // The stream is closed only after the tasks have been saved.
            input.close();
            if (listener != null) {
                listener.onFinish();
            }
        } catch (XmlPullParserException e) {
            if (listener != null) {
                listener.onError();
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError();
            }
            e.printStackTrace();
        }
        return newRowId;
    }

    /**
     * 不关联测试计划（wsno为-1）解析测试脚本
     * @param input
     * @param listener
     */
    public void parse(InputStream input, ParseListener listener) {
        // Kept in the field, so later direct parseScripts calls also report to this listener.
        this.listener = listener;
        DbHelper2.clearConfigTables();
        // The returned row id is discarded; with wsno -1 it is -1 anyway, because the else branch
        // never sets it.
        parseScripts(input, -1);
    }
}
