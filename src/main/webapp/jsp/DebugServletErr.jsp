${err_messages}
