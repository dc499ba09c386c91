// Product glue: the lint script below exports into this object.
var exports = {};
