/*
 * Wraps one GET request together with its name, its target module and its outcome fields.
 * _initialize must run first, because it creates the request that _download fills in; _download
 * then hands the job to httputils2service's SubmitJob on a later message. _complete records the
 * task id, and _getinputstream and _release both turn that id into the file name, so the id must
 * be set before either of them is called.
 */
package quasanex.EntspannungKinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * One HTTP job. httputils2service runs it and stores the answer in the file named after the task
 * id in its _tempfolder; the job then goes to JobDone of the module that made it.
 */
public class httpjob {
private BA ba;
public String _jobname = "";
public boolean _success = false;
public String _username = "";
public String _password = "";
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public Object _tag = null;
/**
 * Keeps the BA for the delayed calls and builds a fresh request, so a job that is initialized
 * again starts without the earlier request's settings.
 */
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
// Submitted on the next message, so the caller can still set the request's timeout
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _complete(int _id) throws Exception{
_taskid = _id;
// JobDone is queued too rather than called directly, so the target module gets the job on a later
// message turn.
Common.CallSubDelayed2(ba,_target,"JobDone",(Object)(this));
return "";
}
public String  _release() throws Exception{
File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return File.OpenInput(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
}
